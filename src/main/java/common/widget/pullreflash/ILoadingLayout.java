package common.widget.pullreflash;

/**
 * Interface of a loading layout used by the Pull-to-Refresh views.
 * 
 */
public interface ILoadingLayout {

    /**
     * NONE is the initial state, before any setState call. RESET means the user is not
     * interacting. LOADING stays in the enum though deprecated, so a switch over State must still
     * cover it or leave it to a default branch. NO_MORE_DATA marks the end of data, not a pull
     * phase.
     */
    public enum State {
        /**
         * Initial state
         */
        NONE,

        /**
         * When the UI is in a state which means that user is not interacting
         * with the Pull-to-Refresh function.
         */
        RESET,

        /**
         * When the UI is in a state which means that the user has started
         * Pull-to-Refresh by dragging, but has not yet pulled past the refresh
         * header/footer height.
         */
        PULL_TO_REFRESH,

        /**
         * When the UI is in a state which means that the user has pulled past
         * the refresh header/footer height while Pull-to-Refresh is enabled.
         */
        RELEASE_TO_REFRESH,

        /**
         * When the UI is currently refreshing, caused by a pull gesture.
         */
        REFRESHING,

        /**
         * 废弃,
         */
        @Deprecated
        LOADING,

        /**
         * 没有更多数据
         */
        NO_MORE_DATA,
    }

    /**
     * @return The height of this layout
     */
    public int getContentSize();

    /**
     * Call to update the current State of the Loading Layout.
     * 
     * @param state
     *            - State which has just been entered.
     */
    public void setState(State state);

    /**
     * @param scaleOfLayout
     *            - A float value between 0.0f and 1.0f which indicates the
     *            progress of a 'Pull to Refresh'.
     */
    public void onPull(float scaleOfLayout);

    /**
     * 获取状态
     */
    public State getState();

}
