/*
 * Shows chosen people or departments received as comma-separated id and name strings. The user can
 * open UserPickerVC to replace the list, and confirming returns the checked subset to the caller.
 * The static state map marks which ids count as checked. The result builders keep only ids mapped
 * to true and take names from the same index, so userIdsList and userNamesList must stay in step.
 * When nothing is chosen, the list is hidden and an empty hint is shown.
 */
package module.lyyd.mail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import module.lyyd.mail.adapter.UserEditAdapter;

/**
 * 处理人编辑信息
 */
public class UserEditVC extends BaseVC {

    /**
     * Request code for the picker; the add button passes the literal 1, which must equal this
     * value for onActivityResult to accept the reply.
     */
    protected static final int ADD_USER_ACTION = 1;
    protected Context context;

    private ListView listView;
    private ImageView imgAdd, imgBack;

    private String userIds;
    private String userNames;
    private String userName;
    private String relevance;
    private String type;
    private String module_name;
    /**
     * Read from the launching intent and returned unchanged as "pos" on confirm.
     */
    int pos;

    private UserEditAdapter adapter;

    private ArrayList<String> userIdsList = new ArrayList<String>();
    private ArrayList<String> userNamesList = new ArrayList<String>();

    /**
     * Static, so every instance shares it and it outlives this screen; initData only adds entries,
     * and only onActivityResult clears it.
     */
    public static Map<String, Boolean> state = new HashMap<String, Boolean>();
    int module_2 = 1;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        pos = getIntent().getIntExtra("pos", 0);
        userName = getIntent().getStringExtra("userName");
        userIds = getIntent().getStringExtra("checkedUserId");
        userNames = getIntent().getStringExtra("checkedUserName");
        relevance = getIntent().getStringExtra("relevance");
        type = getIntent().getStringExtra("type");
        module_name = getIntent().getStringExtra("module_name");

        setContentView(R.layout.todoitem_user_edit_list);

        TextView topic = (TextView) findViewById(R.id.todo_detail_title);
        topic.setText(module_name);

        initViews();
        setListener();
        // initData uses the views found by initViews, so this order must hold.
        initData();


    }

    private void initData() {

        // The hint text changes only when module_name contains 部门.
        if (userIds == null || "".equals(userIds)) {
            listView.setVisibility(View.GONE);
            findViewById(R.id.none).setVisibility(View.VISIBLE);
            if (module_name.contains("部门")) {
                TextView none = (TextView) findViewById(R.id.none_content);
                none.setText("点击右上角图标，添加部门!");
            }
            return;
        } else {
            if (!"".equals(userIds)) {
                // Empty pieces are skipped, so "a,,b" yields [a, b], each marked checked.
                String[] userIdArr = userIds.split(",");
                for (int i = 0; i < userIdArr.length; i++) {
                    if (!"".equals(userIdArr[i])) {
                        userIdsList.add(userIdArr[i]);
                        state.put(userIdArr[i], true);
                    }
                }
            }

            // Names are split on their own, so the lists line up only when both strings have the
            // same non-empty pieces in the same order.
            String[] userNameArr = userNames.split(",");
            for (String string : userNameArr) {
                if (!"".equals(string)) {
                    userNamesList.add(string);
                }
            }
            adapter = new UserEditAdapter(context, userIdsList, userNamesList);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            findViewById(R.id.none).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first event of a held key; the slide animation is
        // applied after finish, and the event still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserPickerVC.class);
                intent.putExtra("module_name", module_name);
                intent.putExtra("userName", userName);
                String userResult = "";
                ArrayList<String> userResultList = new ArrayList<String>();

                for (int i = 0; i < userIdsList.size(); i++) {
                    // Same filter and join as getResultUserIdCheck, so the picker receives only
                    // the currently checked ids and their names.
                    if (state.get(userIdsList.get(i))) {
                        userResultList.add(userIdsList.get(i));
                    }
                }
                for (int i = 0; i < userResultList.size(); i++) {
                    userResult += userResultList.get(i);
                    if (i != userResultList.size() - 1) {
                        userResult += ",";
                    }
                }
                intent.putExtra("checkedUserId", userResult);
                intent.putExtra("checkedUserName", getResultUserNameCheck());
                intent.putExtra("type", type);
                startActivityForResult(intent, 1);
            }
        });

        // 处理人确定
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.todoitem_picker_todoBtn);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no adapter no result is set before finish, so the caller receives
                // RESULT_CANCELED; otherwise ids and names go back under the checkedDept keys.
                if (adapter != null) {
                    Intent intent = new Intent();
                    intent.putExtra("checkedDeptId", getResultUserIdCheck());
                    intent.putExtra("checkedDeptName", getResultUserNameCheck());
                    intent.putExtra("pos", pos);
                    // relevance is forwarded only when the launching intent carried it.
                    if (relevance != null) {
                        intent.putExtra("relevance", relevance);
                    }
                    setResult(RESULT_OK, intent);
                }

                finish();
            }
        });
    }

    protected String getResultUserIdCheck() {
        String userResult = "";
        ArrayList<String> userResultList = new ArrayList<String>();

        // Keeps ids whose state is true and joins them with commas, no trailing comma. Example:
        // ids [a, b, c] with b false gives "a,c"; none checked gives "".
        for (int i = 0; i < userIdsList.size(); i++) {
            if (state.get(userIdsList.get(i))) {
                userResultList.add(userIdsList.get(i));
            }
        }
        for (int i = 0; i < userResultList.size(); i++) {
            userResult += userResultList.get(i);
            if (i != userResultList.size() - 1) {
                userResult += ",";
            }
        }
        return userResult;
    }

    protected String getResultUserNameCheck() {
        String userResult = "";
        ArrayList<String> userResultList = new ArrayList<String>();

        for (int i = 0; i < userIdsList.size(); i++) {
            // The name at the same index as each checked id is taken: ids [a, b], names [n1, n2]
            // and a false gives "n2".
            if (state.get(userIdsList.get(i))) {
                userResultList.add(userNamesList.get(i));
            }
        }
        for (int i = 0; i < userResultList.size(); i++) {
            userResult += userResultList.get(i);
            if (i != userResultList.size() - 1) {
                userResult += ",";
            }
        }
        return userResult;
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        imgAdd = (ImageView) findViewById(R.id.imgAdd);
        imgBack = (ImageView) findViewById(R.id.imgBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's reply replaces the whole list rather than merging, and every returned id
        // starts checked.
        if (requestCode == ADD_USER_ACTION && resultCode == RESULT_OK) {
            String userIds = data.getExtras().getString("userId");
            String userNames = data.getExtras().getString("userName");
            ArrayList<String> addUserIdList = getAddUser(userIds);
            // Only the id list decides which branch runs; the name string is not checked for null
            // here.
            ArrayList<String> addUserNameList = getAddUser(userNames);
            if (addUserIdList != null) {
                // The lists are refilled in place and an existing adapter is only notified, rather
                // than a new adapter being built.
                userIdsList.clear();
                userIdsList.addAll(addUserIdList);
                userNamesList.clear();
                userNamesList.addAll(addUserNameList);
                state.clear();
                for (int i = 0; i < addUserIdList.size(); i++) {
                    String id = addUserIdList.get(i);
                    state.put(id, true);
                }

                if (adapter == null) {
                    adapter = new UserEditAdapter(context, userIdsList,
                            userNamesList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                listView.setVisibility(View.VISIBLE);
                findViewById(R.id.none).setVisibility(View.GONE);

            } else {
                // A null or empty id string from the picker clears lists and state and shows the
                // empty hint, as initData does.
                userIdsList.clear();
                userNamesList.clear();
                state.clear();
                listView.setVisibility(View.GONE);

                findViewById(R.id.none).setVisibility(View.VISIBLE);
                if (module_name.contains("部门")) {
                    TextView none = (TextView) findViewById(R.id.none_content);
                    none.setText("点击右上角图标，添加部门!");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 按逗号拆分字符串，为空时返回null
     */
    private ArrayList<String> getAddUser(String userId) {
        // Unlike initData, empty pieces are kept: "a,,b" gives [a, "", b], while String.split
        // drops trailing empties, so "a,b," gives [a, b]; null or "" gives null.
        ArrayList<String> list = null;
        if (userId != null && !"".equals(userId)) {
            list = new ArrayList<String>();
            String[] addUserId = userId.split(",");

            for (int i = 0; i < addUserId.length; i++) {
                String item = addUserId[i];
                list.add(item);
            }
        }
        return list;
    }
}
