/*
 * Runs the screen where a user handles a workflow step for a document: it loads the process, lets
 * the user choose next nodes, participants per node and a remark, and then submits one of the
 * current node's actions. onCreate reads the intent extras and starts OpenProcessTask. The handler
 * stores the returned ProcessBean and calls initData, which builds one participant row per shown
 * next node and the action buttons. Choosing nodes rewrites nextChoice and calls initData again.
 * Participant picks go into choicedUser, keyed by node id. An action button calls submit, which
 * builds a parameter map for RunProcess; the handler then sets the result and finishes. All three
 * tasks hand their results to the handler, so the shared fields are applied on the main thread.
 */
package module.lyoayd.todoitem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.interfaces.DialogValues;
import common.util.DensityUtil;
import common.util.StatisticAnalysisUtil;
import common.util.ToastUtil;
import common.widget.LoadingView;
import common.widget.MultiSingleSelectDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import module.lyoayd.todoitem.adapter.NodeUserAdapter;
import module.lyoayd.todoitem.data.TodoitemBLImpl;
import module.lyoayd.todoitem.entity.Node;
import module.lyoayd.todoitem.entity.NodeUser;
import module.lyoayd.todoitem.entity.ProcessBean;
import module.lyoayd.todoitem.entity.TodoDealResult;
import module.lyoayd.todoitem.wight.ActionButton;

/**
 * nextNodes, choiceNode, editTexts and choicedUser are rebuilt together by initData. An int index
 * into nextNodes is the common key between the rows, their EditTexts and the "pos" extra.
 */
public class ProcessDealVC extends BaseVC {

	/**
	 * Holds the activity itself, set in onCreate. It is used for dialogs, toasts, intents and the
	 * service objects.
	 */
	Context context;
	ImageView imgBack;
	TextView next_node_radio;
	/**
	 * Holds the raw node list from processBean. It contains the current node entries
	 * (isCurrentNode "1") as well as the candidate next nodes.
	 */
	List<Node> nextNodeList;
	LinearLayout next_node_layout;
	private ScrollView scrollView;
	private LinearLayout msm_notice_layout;
	private CheckBox msm_notice_box;
	private LinearLayout opinion_layout;
	private EditText opinion_edit;
	private LinearLayout deal_btn_layout;
	private ProcessBean processBean;
	private NodeUserAdapter adapter;
	String processUNID;
	String docUNID;
	private LoadingView loadDialog;
	/**
	 * Passed through unchanged on every submit. A missing extra is sent as "".
	 */
	String docXMLMap;
	
	protected String bigTypeName;
	protected String bigTypeNum;
	protected String smTypeName;
	/**
	 * Defaults to 1 when the intent carries no such extra.
	 */
	protected long smypeNum;
	/**
	 * The key of the result extra. The handler sets its value to "success" or "faile", always with
	 * RESULT_OK.
	 */
	public static String DEAL_SUBMIT_RESULT = "deal_submit_result";

	/**
	 * The request code for the single-person reassignment picker. Request code 4 is used
	 * separately for the multi-person editor opened from a row.
	 */
	private static final int ACTION_USER_PICKER = 1;
	/**
	 * submit compares these values with equalsIgnoreCase against the action tag of a clicked
	 * button. An action that matches none of the named branches goes either to the node-only
	 * branch or to the branch that requires participants.
	 */
	private static final String ACTION_GOTO_NEXT_NODE = "GoToNextNode";
	private static final String ACTION_GOTO_PRVUSER_NODE = "gotoprvuser";
	private static final String ACTION_GOTO_FISRT_NODE = "gotofirstnode";
	private static final String ACTION_GOTO_REASS_NODE = "GoToReassignment";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.todoitem_todo_process_deal);
		context = this;
		// All extras are read before initView and openProcess, because the background task reads
		// processUNID and docUNID.
		processUNID = getIntent().getStringExtra("processUNID");
		docUNID = getIntent().getStringExtra("docUNID");
		docXMLMap = getIntent().getStringExtra("docXMLMap");
		bigTypeName = getIntent().getStringExtra("bigTypeName");
		bigTypeNum = getIntent().getStringExtra("bigTypeNum");
		smTypeName = getIntent().getStringExtra("smTypeName");
		smypeNum = getIntent().getLongExtra("smypeNum",1);

		// Views must be bound before the task starts: its result reaches initData, which fills
		// add_view and reads the widgets found here.
		initView();
		showLoadDialog();
		openProcess();

	}
	@Override
	public String getPageName() {
		return null;
	}
	/**
	 * Each call creates a fresh LoadingView and overwrites loadDialog, so closeDialog acts only on
	 * the most recent one.
	 */
	private void showLoadDialog() {
		// 显示加载框
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		// The back key can dismiss the dialog, but a touch outside it cannot.
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	/**
	 * Does nothing when no dialog was created yet or it is already hidden.
	 */
	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	private void initView() {
		imgBack = (ImageView) this.findViewById(R.id.imgBack);
		// Back closes the screen without calling setResult.
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// add_view is bound last. It is declared further down, next to the other row-building
		// state.
		scrollView=(ScrollView)this.findViewById(R.id.scrollView);
		next_node_radio = (TextView) this.findViewById(R.id.next_node_text);
		next_node_layout = (LinearLayout) this
				.findViewById(R.id.next_node_layout);
		msm_notice_layout = (LinearLayout) this
				.findViewById(R.id.msm_notice_layout);
		msm_notice_box = (CheckBox) this.findViewById(R.id.msm_notice_box);
		opinion_layout = (LinearLayout) this
				.findViewById(R.id.deal_positon_layout);
		opinion_edit=(EditText)this.findViewById(R.id.opinion_edit);
		deal_btn_layout = (LinearLayout) this.findViewById(R.id.deal_btn_layout);
		add_view = (LinearLayout) this
				.findViewById(R.id.show_all_choice_layout);

	}

	protected void openProcess() {
		OpenProcessTask task = new OpenProcessTask();
		task.execute();
	}

	/**
	 * Appends the string form of each non-empty user list of the shown rows, separated by commas,
	 * and drops the trailing comma. It returns null instead of "" when nothing was appended.
	 */
	private String getUserList() {
		String s = "";
		for (int i = 0; i < choiceNode.size(); i++) {
			if (nextNodes.get(choiceNode.get(i)).getUserList().size() != 0
					&& nextNodes.get(choiceNode.get(i)).getUserList() != null) {
				s += nextNodes.get(choiceNode.get(i)).getUserList() + ",";
			}
		}
		if (s.length() > 0) {
			s = s.substring(0,s.length()-1);
		}else{
			s = null;
		}
		return s;
	}

	/**
	 * Works like getUserList, with one difference: if any shown row's node has selOtherUserFlag
	 * "1", it returns "" at once. submit therefore sees null only when no shown row has candidates
	 * and none allows other users. An empty choiceNode also gives null.
	 */
	private String getUserListWhenSubmit() {
		String s = "";
		for (int i = 0; i < choiceNode.size(); i++) {
			if (nextNodes.get(choiceNode.get(i)).getUserList().size() != 0
					&& nextNodes.get(choiceNode.get(i)).getUserList() != null) {
				s += nextNodes.get(choiceNode.get(i)).getUserList() + ",";
			}
			// This check runs after the append, so an earlier row's users never affect the early
			// "" return.
			if ("1".equals(nextNodes.get(choiceNode.get(i)).getSelOtherUserFlag())) {
				s = "";
				return s;
			}
		}
		if (s.length() > 0) {
			s = s.substring(0,s.length()-1);
		}else{
			s = null;
		}
		return s;
	}
	
	/**
	 * The order of the branches matters. First-node and reassignment actions are caught before the
	 * user-list test. A "gotoprvuser" action reaches its own branch only when
	 * getUserListWhenSubmit is not null; otherwise it is handled by the node-only branch.
	 */
	protected void submit(String str) {
		// Sends copy users only. nextNodeId and nextUserList are empty, so no node or participant
		// choice is needed.
		if (str.equalsIgnoreCase(ACTION_GOTO_FISRT_NODE)) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", Constants.USER_NAME);
			params.put("processUNID", processUNID);
			params.put("docUNID", docUNID);
			String s = "";
			// Copy users come from each shown row's node, in choiceNode order.
			for(int i=0;i<choiceNode.size();i++){
				s +=  nextNodes.get(choiceNode.get(i)).getCopyUserItem()+",";
			}
			// Removes the trailing comma, for example "a,b," becomes "a,b". An empty string stays
			// "".
			if(s.length()>0){
				s = s.substring(0, s.length()-1);
			}
			params.put("copyUser", s);
			params.put("nextNodeId", "");
			params.put("action", str);
			params.put("nextUserList", "");
			params.put("autoRunFlag", "0");
			params.put("param", "");
			params.put("remark", opinion_edit.getText().toString());
			params.put("sendSMS", (msm_notice_box.isChecked() ? "1" : "0"));
			params.put("docXMLMap", docXMLMap == null?"":docXMLMap);
			params.put("isCirculate",  "0");
			params.put("copyTo",  "0");
			params.put("bigTypeName",  bigTypeName == null?"":bigTypeName);
			params.put("bigTypeNum",  bigTypeNum == null?"":bigTypeNum);
			params.put("smTypeName",  smTypeName == null?"":smTypeName);
			params.put("smypeNum",  smypeNum);
			showLoadDialog();
			RunProcess task = new RunProcess();
			task.execute(params);
		} else if (str.equalsIgnoreCase(ACTION_GOTO_REASS_NODE)) {
			Intent intent = new Intent(context, UserPickerVC.class);
			intent.putExtra("module", 0);
			intent.putExtra("type", "single_person");
			intent.putExtra("module_name", "转他人处理");
			intent.putExtra("checkedUserId", "");
			intent.putExtra("checkedUserName", "");
			startActivityForResult(intent, ACTION_USER_PICKER);
		} else if (getUserListWhenSubmit() == null) {
			// When candidate nodes exist but nextNodeText is "", no node was chosen, so only a
			// toast is shown and nothing is submitted.
			if(nextNodes.size()!=0&&"".equals(nextNodeText)){
				ToastUtil.showMsg(context, "必须选择后继节点！");
			}else{
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("userName", Constants.USER_NAME);
				params.put("processUNID", processUNID);
				params.put("docUNID", docUNID);
				String s = "";
				String s1 = "";
				// s1 first takes the ids of the rows shown in choiceNode. The loop below adds the
				// chosen nodes that had no row.
				for(int i=0;i<choiceNode.size();i++){
					s +=  nextNodes.get(choiceNode.get(i)).getCopyUserItem()+",";
					s1 += nextNodes.get(choiceNode.get(i)).getNodeId()+",";
				}
				// Node ids are matched against nextNodeText by name, in three forms: "name,"
				// anywhere, the whole text, or ",name" anywhere. Ids already taken from choiceNode
				// are skipped.
				for(int i=0;i<nextNodes.size();i++){
					if(!choiceNode.contains(i)&&(nextNodeText.contains(nextNodes.get(i).getNodeName()+",")||nextNodeText.equals(nextNodes.get(i).getNodeName())||nextNodeText.contains(","+nextNodes.get(i).getNodeName()))){
						s1 += nextNodes.get(i).getNodeId()+",";
					}
				}
				if(s.length()>0){
					s = s.substring(0, s.length()-1);
				}
				if(s1.length()>0){
					s1 = s1.substring(0, s1.length()-1);
				}
				params.put("copyUser", s);
				params.put("nextNodeId", s1);
				params.put("action", str);
				params.put("nextUserList", "");
				params.put("autoRunFlag", "0");
				params.put("param", "");
				params.put("remark", opinion_edit.getText().toString());
				params.put("sendSMS", (msm_notice_box.isChecked() ? "1" : "0"));
				params.put("docXMLMap", docXMLMap == null?"":docXMLMap);
				params.put("isCirculate",  "0");
				params.put("copyTo",  "0");
				params.put("bigTypeName",  bigTypeName == null?"":bigTypeName);
				params.put("bigTypeNum",  bigTypeNum == null?"":bigTypeNum);
				params.put("smTypeName",  smTypeName == null?"":smTypeName);
				params.put("smypeNum",  smypeNum);
				showLoadDialog();
				RunProcess task = new RunProcess();
				task.execute(params);
			}
		} else if (str.equalsIgnoreCase(ACTION_GOTO_PRVUSER_NODE)) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", Constants.USER_NAME);
			params.put("processUNID", processUNID);
			params.put("docUNID", docUNID);
			String s = "";
			String s1="";
			for(int i=0;i<choiceNode.size();i++){
				s +=  nextNodes.get(choiceNode.get(i)).getCopyUserItem()+",";
				s1 += nextNodes.get(choiceNode.get(i)).getNodeId()+",";
			}
			if(s.length()>0){
				s = s.substring(0, s.length()-1);
			}
			if(s1.length()>0){
				s1 = s1.substring(0, s1.length()-1);
			}
			params.put("copyUser", s);
			params.put("nextNodeId", s1);
			params.put("action", str);
			params.put("nextUserList", "");
			params.put("autoRunFlag", "0");
			params.put("param", "");
			params.put("remark", opinion_edit.getText().toString());
			params.put("sendSMS", (msm_notice_box.isChecked() ? "1" : "0"));
			params.put("docXMLMap", docXMLMap == null?"":docXMLMap);
			params.put("isCirculate",  "0");
			params.put("copyTo",  "0");
			params.put("bigTypeName",  bigTypeName == null?"":bigTypeName);
			params.put("bigTypeNum",  bigTypeNum == null?"":bigTypeNum);
			params.put("smTypeName",  smTypeName == null?"":smTypeName);
			params.put("smypeNum",  smypeNum);
			showLoadDialog();
			RunProcess task = new RunProcess();
			task.execute(params);
		} else {
			// Every other action needs a participant list for each shown row.
			String nextUser = getNextUsersParams();
			// getNextUsersParams returns "" when any shown row has no entry in choicedUser. With
			// tag 1, having no shown rows at all is also rejected.
			if (nextUser == null || nextUser.equals("")|| nextUser.equalsIgnoreCase("null")||(tag==1&&choiceNode.size()<=0)) {
				ToastUtil.showMsg(context, "所有后继节点都要有参与人!");
			} else {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("userName", Constants.USER_NAME);
				params.put("processUNID", processUNID);
				params.put("docUNID", docUNID);
				String s = "";
				String s1 = "";
				for(int i=0;i<choiceNode.size();i++){
					s +=  nextNodes.get(choiceNode.get(i)).getCopyUserItem()+",";
					s1 += nextNodes.get(choiceNode.get(i)).getNodeId()+",";
				}
				if(s.length()>0){
					s = s.substring(0, s.length()-1);
				}
				if(s1.length()>0){
					s1 = s1.substring(0, s1.length()-1);
				}
				params.put("copyUser", s);
				params.put("nextNodeId", s1);
				params.put("action", str);
				// Carries the "userId$nodeId" list built by getNextUsersParams.
				params.put("nextUserList", nextUser);
				params.put("autoRunFlag", "0");
				params.put("param", "");
				params.put("remark", opinion_edit.getText().toString());
				params.put("sendSMS", (msm_notice_box.isChecked() ? "1" : "0"));
				params.put("docXMLMap", docXMLMap == null?"":docXMLMap);
				params.put("isCirculate",  "0");
				params.put("copyTo",  "0");
				params.put("bigTypeName",  bigTypeName == null?"":bigTypeName);
				params.put("bigTypeNum",  bigTypeNum == null?"":bigTypeNum);
				params.put("smTypeName",  smTypeName == null?"":smTypeName);
				params.put("smypeNum",  smypeNum);
				showLoadDialog();
				RunProcess task = new RunProcess();
				task.execute(params);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case ACTION_USER_PICKER:
			if (resultCode == RESULT_OK) {
				// The reassignment request sends the current node id as nextNodeId and the picked
				// user id as nextUserList, with copyUser empty.
				final String userId = data.getStringExtra("userId");
				String userName = data.getStringExtra("userName");
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("转他人处理");
				builder.setMessage("您确定要将该文档转交给" + userName + "/" + userId
						+ "来处理吗?");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Map<String, Object> params = new HashMap<String, Object>();
								params.put("userName", Constants.USER_NAME);
								params.put("processUNID", processUNID);
								params.put("docUNID", docUNID);
								params.put("copyUser", "");
								params.put("nextNodeId",
										processBean.getCurrentNodeId());
								params.put("action", ACTION_GOTO_REASS_NODE);
								params.put("nextUserList", userId);
								params.put("autoRunFlag", "0");
								params.put("param", "");
								params.put("remark", opinion_edit.getText().toString());
								params.put("sendSMS", (msm_notice_box
										.isChecked() ? "1" : "0"));
								params.put("docXMLMap", docXMLMap == null?"":docXMLMap);
								params.put("isCirculate",  "0");
								params.put("copyTo",  "0");
								params.put("bigTypeName",  bigTypeName == null?"":bigTypeName);
								params.put("bigTypeNum",  bigTypeNum == null?"":bigTypeNum);
								params.put("smTypeName",  smTypeName == null?"":smTypeName);
								params.put("smypeNum",  smypeNum);
								showLoadDialog();
								RunProcess task = new RunProcess();
								task.execute(params);
							}
						});
				// Cancelling sends nothing, and the screen stays open.
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}
			break;
		// Request code 4 is the return from UserEditVC, which is started in a row dialog's
		// "Others" path with the row index as "pos".
		case 4:
			if (resultCode == RESULT_OK) {
				// 从选择人员模块返回数据
				String userIds = data.getExtras().getString("checkedDeptId");
				String userNames = data.getExtras().getString("checkedDeptName");
				// pos is an index into nextNodes, and so also into editTexts.
				int pos=data.getExtras().getInt("pos");
				data.getExtras().getString("relevance");
				List<NodeUser> list = new ArrayList<NodeUser>();
				String[] ids = userIds.split(",");
				String[] names = userNames.split(",");
				for (int i = 0; i < ids.length; i++) {
					NodeUser user = new NodeUser();
					user.setUserId(ids[i]);
					user.setUserName(names[i]);
					list.add(user);
				}
				int max = 0;
				int min = 0;
				// If either parse fails, max is reset to 0 and min keeps whatever was parsed
				// before. For example, max "3" with min "" gives max 0 and min 0, so no limit is
				// checked.
				try {
					max = Integer
							.parseInt(nextNodes.get(pos).getMaxUserNum());
					min = Integer
							.parseInt(nextNodes.get(pos).getMinUserNum());
				} catch (Exception e) {
					max = 0;
				}
				// The node's previous selection and its field are cleared before validation. A
				// rejected pick therefore leaves the node with no users.
				choicedUser.remove(nextNodes.get(pos).getNodeId());
				editTexts.get(pos).setText("");
				// A max of 0 means only the minimum is checked. Otherwise the maximum is
				// checked, then the minimum when it is not 0. For example, min 1 and max 3
				// rejects 4 users, and min 0 and max 3 rejects 4 users too.
				if (max == 0) {
					if (min != 0 && list.size() < min) {
						isRightToSubmin = false;
						ToastUtil.showMsg(context, "选择人员不能少于" + min + "人");
					} else {
						setChoicedUser(pos, list);
						editTexts.get(pos).setText(getUsersName(pos));
					}
				} else {
					if (list.size() > max) {
						isRightToSubmin = false;
						ToastUtil.showMsg(context, "选择人员不能多于" + max + "人");
					} else if (min != 0 && list.size() < min) {
						isRightToSubmin = false;
						ToastUtil.showMsg(context, "选择人员不能少于" + min + "人");
					} else {
						setChoicedUser(pos, list);
						editTexts.get(pos).setText(getUsersName(pos));
					}
				}
			}
			break;
		}
	}

	/**
	 * Output is produced only when every shown node has an entry in choicedUser. Each user becomes
	 * "userId$nodeId". For example, users u1 and u2 on node n7 give "u1$n7,u2$n7". Nodes
	 * follow the order of choiceNode.
	 */
	private String getNextUsersParams() {
		String str = "";
		for (int n = 0; n < choiceNode.size(); n++) {
			String s = nextNodes.get(choiceNode.get(n)).getNodeId();
			// setChoicedUser creates an entry only while adding a user, so an entry that exists
			// always holds at least one user.
			if (!choicedUser.containsKey(s)) {
				return "";
			}
			for (int i = 0; i < choicedUser.get(s).size(); i++) {
				str += choicedUser.get(s).get(i).getUserId();
				str += "$";
				str += s;
				str += ",";
			}
		}
		// Removes the trailing comma. The result is "" when no row is shown.
		if(str.length()>0){
			str = str.substring(0, str.length()-1);
		}
		return str;
	}

	/**
	 * The container for the per-node participant rows. editLinear keeps the same rows in the order
	 * they were added.
	 */
	private LinearLayout add_view;
	private List<View> editLinear = new ArrayList<View>();;
	/**
	 * Holds the node names chosen in the next-node dialog; every value is "true". The names are
	 * read back in HashMap iteration order.
	 */
	private HashMap<String, String> nextChoice = new HashMap<String, String>();
	/**
	 * The chosen node names, separated by commas. During initData it has a trailing comma, which
	 * is removed before display.
	 */
	String nextNodeText;
	/**
	 * Indexes into nextNodes of the rows actually shown, in ascending order.
	 */
	private List<Integer>  choiceNode = new ArrayList<Integer>();
	/**
	 * Rebuilds all node and participant state from processBean. It runs on load and again after
	 * the next-node dialog confirms. Because choicedUser is cleared, participant picks are lost on
	 * each rebuild, apart from the automatic picks made below.
	 */
	protected void initData() {
		List<NodeUser> userList =new ArrayList<NodeUser>();
		add_view.removeAllViews();
		editLinear.clear();
		nextNodeList = processBean.getNextNodeList();
		choicedUser.clear();
		choiceNode.clear();
		nextNodes.clear();
		editTexts.clear();
		// Only entries with isCurrentNode "0" become next nodes. tag becomes 1 if any entry,
		// current node included, has disAbled "false". Nothing resets tag, so once it is 1 it
		// stays 1.
		for (int i = 0; i < nextNodeList.size(); i++) {
			Node node = processBean.getNextNodeList().get(i);
			if(node.getIsCurrentNode().equalsIgnoreCase("0")){
				nextNodes.add(node);
			}
			if(node.getDisAbled().equals("false")){
				tag = 1;
			}
		}
		
		// On later builds the names come from nextChoice. On the first build they come from each
		// node's own checked flag, in the loop below.
		nextNodeText = "";
		if(!isFirst){
			Iterator iter = nextChoice.keySet().iterator();
			while(iter.hasNext()){
				nextNodeText += iter.next()+",";
			}
		}
		if (nextNodes != null && nextNodes.size() > 0) {
			next_node_radio.setTextColor(getResources().getColor(R.color.item_blue));
			for (int i = 0; i < nextNodes.size(); i++) {
				if (nextNodes.get(i).getChecked().equals("true")&&isFirst) {
					nextNodeText += nextNodes.get(i).getNodeName() + ",";
				}
				// userList is refilled for each node. Only its size is used, in the row visibility
				// test.
				userList.clear();
				userList.addAll(nextNodes.get(i).getUserList());
				// userList1 is the node's own candidate list. The row's click listener captures
				// it.
				final List<NodeUser> userList1 = nextNodes.get(i).getUserList();
				View inflater = LayoutInflater.from(context).inflate(
						R.layout.todoitem_choose_user, null);
				final TextView showText = (TextView) inflater.findViewById(R.id.person_tip1);
				showText.setText("选择用户("
						+ nextNodes.get(i).getNodeName() + "):");
				final ImageView choiceImage = (ImageView) inflater.findViewById(R.id.canChoiceUser1);
				final EditText userEdit = (EditText) inflater.findViewById(R.id.choice_person_edit1);
				// An EditText is added for every next node, shown or not, so editTexts stays
				// aligned with nextNodes.
				editTexts.add(userEdit);
				final int index = i;
				inflater.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog opens only if the node has candidates or allows picking other
						// users.
						if ((userList1 != null && userList1.size() > 0)
								|| "1".equals(nextNodes.get(index).getSelOtherUserFlag())) {
							String userid = "";
							String choiceuserid = "";
							List<Spanned> data = new ArrayList<Spanned>();
							// data holds the candidate names and userid holds their ids,
							// comma-joined in the same order. The dialog answers with candidate
							// indexes as strings.
							for (int i = 0; i < userList1.size(); i++) {
								data.add(Html
										.fromHtml("<font color=\"#0068b6\">"
												+ userList1.get(i).getUserName()
												+ "</font>"));
								if (i == 0) {
									userid += userList1.get(i).getUserId();
								} else {
									userid += ("," + userList1.get(i).getUserId());
								}

							}
							boolean chooseMore = false;
							if ("1".equals(nextNodes.get(index).getSelOtherUserFlag())) {
								chooseMore = true;
							}
							List<Spanned> button_text = new ArrayList<Spanned>();
							button_text.add(Html
									.fromHtml("<font color=\"#0068b6\">确定</font>"));
							button_text.add(Html
									.fromHtml("<font color=\"#333333\">取消</font>"));

							DialogValues myReturn = new DialogValues() {

								// If the first returned item is "Others", the user wants people
								// outside the candidates. The current selection plus the ticked
								// candidates is then handed to UserEditVC.
								@Override
								public void refreshActivity(Object obj) {
									if (((List) obj).size() > 0&& ((String) ((List) obj).get(0)).equals("Others")) {
										HashMap<String, String> resultMap = new HashMap<String, String>();
										String result = "";
										String resultId = "";
										if (choicedUser != null) {
											for (int i = 0; choicedUser
													.containsKey(nextNodes.get(index)
															.getNodeId())
													&& i < choicedUser
															.get(nextNodes
																	.get(index)
																	.getNodeId())
															.size(); i++) {
												// Each stored name is rebuilt from its first two "/"
												// parts. A name without "/" throws, and the empty
												// catch leaves that user out.
												try {
													resultMap.put(choicedUser
															.get(nextNodes
																	.get(index)
																	.getNodeId())
															.get(i).getUserId(),
															choicedUser
																	.get(nextNodes
																			.get(index)
																			.getNodeId())
																	.get(i)
																	.getUserName()
																	.split("/")[0]
																	+ "/"
																	+ choicedUser
																			.get(nextNodes
																					.get(index)
																					.getNodeId())
																			.get(i)
																			.getUserName()
																			.split("/")[1]);
												} catch (Exception e) {
												}
											}
										}
										// Ticked candidates are added or overwritten and unticked
										// ones are removed. Users chosen earlier from outside the
										// candidate list are kept.
										for (int i = 0; i < userList1.size(); i++) {
											if (((List) obj).contains(String
													.valueOf(i))) {
												resultMap.put(userList1.get(i)
														.getUserId(), userList1
														.get(i).getUserName());
											} else {
												resultMap.remove(userList1.get(i)
														.getUserId());
											}
										}
										// Ids and names come from the same iteration, so they stay
										// paired even though HashMap order is not fixed.
										for (Iterator iter = resultMap.keySet()
												.iterator(); iter.hasNext();) {

											String key = (String) iter.next()
													.toString();
											resultId += key + ",";
											result += resultMap.get(key) + ",";
										}
											// 转到选人模块
											Intent intent = new Intent(context,
													UserEditVC.class);
											intent.putExtra("module_name", "人员");
											intent.putExtra("type",
													"mulit_person");
											intent.putExtra("checkedUserName",
													result);
											intent.putExtra("checkedUserId",
													resultId);
											intent.putExtra("pos",
													index);
											startActivityForResult(intent, 4);
									} else {
										// Duplicate indexes are removed through a HashSet, which
										// also drops their order.
										List<String> choices = new ArrayList<String>();
										choices = ((List) obj);
										HashSet h = new HashSet(choices);
										choices.clear();
										choices.addAll(h);
										List<NodeUser> list = new ArrayList<NodeUser>();
										// Starts from a copy of the node's current selection.
										for(int i=0;choicedUser.containsKey(nextNodes.get(index).getNodeId())&&choicedUser.get(nextNodes.get(index).getNodeId()).size()>i;i++){
											NodeUser user = new NodeUser();
										    user.setUserId(choicedUser.get(nextNodes.get(index).getNodeId()).get(i).getUserId());
											user.setUserName(choicedUser.get(nextNodes.get(index).getNodeId()).get(i).getUserName());
											list.add(user);
										}
										 // Adds each ticked candidate not already present and
										 // removes each unticked candidate. Outside users are left
										 // alone.
										 if (choices.size() > 0 ) {
										    for(int i=0;i<userList1.size();i++){
										    	if(choices.contains(String.valueOf(i))){
										    		int j=0;
										    		for(j=0;j<list.size();j++){
										    			if(userList1.get(i).getUserId().equals(list.get(j).getUserId())){
										    				break;
										    			}
										    		}
										    		if(j==list.size()){
										    			list.add(userList1.get(i));	
										    		}
										    	}else{
										    		for(int j=0;j<list.size();j++){
										    			if(userList1.get(i).getUserId().equals(list.get(j).getUserId())){
										    				list.remove(j);	
										    			}
										    		}
										    	}
										    }
										 }else{
											 for(int i=0;i<userList1.size();i++){
										    	for(int j=0;j<list.size();j++){
									    			if(userList1.get(i).getUserId().equals(list.get(j).getUserId())){
									    				list.remove(j);	
									    			}
									    		}
											 }
										 }
										 
										// The same limit rules as for request code 4: a failed
										// parse drops both limits, and a rejected pick clears the
										// node.
										int max = 0;
										int min = 0;
										try {
											max = Integer
													.parseInt(nextNodes.get(index)
															.getMaxUserNum());
											min = Integer
													.parseInt(nextNodes.get(index)
															.getMinUserNum());
										} catch (Exception e) {
											max = 0;
										}
										choicedUser.remove(nextNodes
												.get(index).getNodeId());
										editTexts.get(index).setText("");
										if(max == 0){
											if(min != 0 &&list.size()<min){
												isRightToSubmin = false;
												ToastUtil.showMsg(context, "选择人员不能少于" + min + "人");
											}else{
												setChoicedUser(index, list);
												editTexts.get(index).setText(getUsersName(index));
											}
										}else{
											if(list.size()>max){
												isRightToSubmin = false;
												ToastUtil.showMsg(context, "选择人员不能多于" + max + "人");
											}else if(min != 0 && list.size()<min){
												isRightToSubmin = false;
												ToastUtil.showMsg(context, "选择人员不能少于" + min + "人");
											}else{
												setChoicedUser(index, list);
												editTexts.get(index).setText(getUsersName(index));
											}
										}
									}
								}
							};

							Spanned title = Html.fromHtml(showText
									.getText().toString());

							// extra carries all candidate ids first, then the pre-selected ids.
							// User type "2" pre-selects every candidate and passes isChoice false.
							// Type "3", or type "1" with exactly one candidate, does the same with
							// isChoice true, but only on the first build. In every other case the
							// pre-selected ids come from choicedUser.
							List<String> extra = new ArrayList<String>();
							boolean isChoice = true;
							if (nextNodes.get(index).getNodeUserType()
									.equals("2")) {
								choiceuserid = userid;
								isChoice = false;
							}else if(isFirst&&
									nextNodes.get(index).getNodeUserType()
									.equals("3")){
								choiceuserid = userid;
								isChoice = true;
							} 
							else if(isFirst&&
									nextNodes.get(index).getNodeUserType()
									.equals("1")&&data.size()==1){
								choiceuserid = userid;
								isChoice = true;
							}else {
								for (int i = 0; choicedUser
										.containsKey(nextNodes.get(index)
												.getNodeId())
										&& i < choicedUser
												.get(nextNodes.get(index)
														.getNodeId()).size(); i++) {
									if (i == 0) {
										choiceuserid += choicedUser
												.get(nextNodes.get(index)
														.getNodeId()).get(i)
												.getUserId();
									} else {
										choiceuserid += ","
												+ choicedUser
														.get(nextNodes.get(index)
																.getNodeId()).get(i)
														.getUserId();
									}
								}
							}
							extra.add(userid);
							extra.add(choiceuserid);
							MultiSingleSelectDialog a = new MultiSingleSelectDialog(
									context, R.style.dialog, title, data,
									2, button_text, myReturn, extra, isChoice,
									chooseMore);
							a.show();
						}
					}
				});
				// On a rebuild, a node named in nextChoice gets all its candidates picked
				// automatically if its type is "2" or "3". A type "1" node with one candidate is
				// picked when it is named in nextChoice or on the first build. On the first build
				// nextChoice is empty, so the type "2" and "3" rule does not apply then.
				if(nextChoice.containsKey(nextNodes.get(i).getNodeName())&&(nextNodes.get(i)
						.getNodeUserType().equals("2")||nextNodes.get(i)
						.getNodeUserType().equals("3"))){
					setChoicedUser(i, userList1);
				}
				if(nextChoice.containsKey(nextNodes.get(i).getNodeName())&&nextNodes.get(i)
						.getNodeUserType().equals("1")&&userList1.size()==1){
					setChoicedUser(i, userList1);
				}else if(isFirst&&
						nextNodes.get(i)
								.getNodeUserType().equals("1") 
								&&userList1.size()==1){
					setChoicedUser(i, userList1);
				}
					
				// Shows the picked names, or "" when the node has none.
				editTexts.get(i).setText(getUsersName(i));
				
				// A flag of "0" shows the disabled icon and makes the row unclickable. Other
				// values keep the row clickable.
				if (nextNodes.get(i).getUserItemFlag().equals("0")) {
					choiceImage.setImageResource(R.drawable.todoitem_no_click);
					inflater.setClickable(false);
				} else if (nextNodes.get(i).getUserItemFlag().equals("1")) {
					inflater.setClickable(true);
				}
				// A node row is shown and added to choiceNode only when it has candidate users or
				// allows other users, and its name is one of the comma-separated names in
				// nextNodeText.
				if ((userList.size() > 0 || "1".equals(nextNodes.get(i).getSelOtherUserFlag())) && Arrays.asList(nextNodeText.split(",")).contains(nextNodes.get(i).getNodeName())) {
					editLinear.add(inflater);
					add_view.addView(inflater);
					choiceNode.add(i);
				}
			}
			// Removes the trailing comma, so the label shows for example "A,B".
			if (nextNodeText.length() > 0) {
				nextNodeText = nextNodeText.substring(0, nextNodeText.length() - 1);
			}
			next_node_radio.setText(nextNodeText);
			// With tag 0 the next-node row gets the disabled icon and no listener, so the node
			// choice cannot change.
			if(tag == 0){
				final ImageView canChoiceNode = (ImageView)((Activity)context).findViewById(R.id.canChoiceNode);
				canChoiceNode.setImageResource(R.drawable.todoitem_no_click);
			}else{
				final ImageView canChoiceNode = (ImageView)((Activity)context).findViewById(R.id.canChoiceNode);
				canChoiceNode.setImageResource(R.drawable.todoitem_deal_contact);
				
				next_node_layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String type = "";
						String isChoose = "";
						String canChoose = "";
						List<String> extra = new ArrayList<String>();
						boolean isChoice = false;
						List<Spanned> data = new ArrayList<Spanned>();
						// Builds three comma lists that line up with data: node type, disabled
						// flag and checked state. An empty value is written as "null" so positions
						// survive splitting; for example, types "a", "" and "b" give "a,null,b".
						for (int i = 0; i < nextNodes.size(); i++) {
							data.add(Html
									.fromHtml("<font color=\"#0068b6\">"
											+ nextNodes.get(i).getNodeName()
											+ "</font>"));
							if(i==0){
								type += (nextNodes.get(i).getNodeType().equals("") ? "null":nextNodes.get(i).getNodeType());
								canChoose += (nextNodes.get(i).getDisAbled().equals("") ? "null":nextNodes.get(i).getDisAbled());
							}else{
								type += ",";
								canChoose += ",";
								type += (nextNodes.get(i).getNodeType().equals("") ? "null":nextNodes.get(i).getNodeType());
								canChoose += (nextNodes.get(i).getDisAbled().equals("") ? "null":nextNodes.get(i).getDisAbled());
							}
							// The first time, the checked state comes from the server. After that,
							// a node counts as checked when its name is in nextChoice.
							if(isFirst){
								if(i==0){
									isChoose += (nextNodes.get(i).getChecked().equals("") ? "null":nextNodes.get(i).getChecked());
								}else{
									isChoose += ",";
									isChoose += (nextNodes.get(i).getChecked().equals("") ? "null":nextNodes.get(i).getChecked());
								}
							}else{
								if(nextChoice.containsKey(nextNodes.get(i).getNodeName())){
									if(i==0){
										isChoose += "true";
									}else{
										isChoose += ",";
										isChoose += "true";
									}
								}else{
									if(i==0){
										isChoose += "null";
									}else{
										isChoose += ",";
										isChoose += "null";
									}
								}
							}
							
						}
						List<Spanned> button_text = new ArrayList<Spanned>();
						button_text.add(Html
								.fromHtml("<font color=\"#0068b6\">确定</font>"));
						button_text.add(Html
								.fromHtml("<font color=\"#333333\">取消</font>"));

						DialogValues myReturn = new DialogValues() {

							@Override
							public void refreshActivity(Object obj) {
								List<String> choices = new ArrayList<String>();
								choices = ((List) obj);
								HashSet h = new HashSet(choices);
								choices.clear();
								choices.addAll(h);
								 if (choices.size() > 0 ) {
									 System.out.println("---sayhello"+choices.get(0));
									 nextChoice.clear();
									 String[] a = choices.get(0).split(",");
									 for(int i=0;i<a.length;i++){
										 nextChoice.put(a[i], "true");
									 }
									 initData();
								 } 
							}
						};

						Spanned title = Html.fromHtml("后继节点");

						extra.add(type);
						extra.add(isChoose);
						extra.add(canChoose);
						MultiSingleSelectDialog a = new MultiSingleSelectDialog(
								context, R.style.dialog, title, data,
								5, button_text, myReturn, extra, isChoice,
								false);
						a.show();
						// isFirst turns false as soon as the dialog opens, even if it is
						// cancelled. Every later build then takes node names from nextChoice.
						isFirst = false;
					}
				});
			}
	
		}
		// The first click fetches the saved remarks, which the handler then shows. Later clicks
		// reuse dealPositon without a new request.
		opinion_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("-----"+dealPositon);
				if(dealPositon==null||dealPositon.length<=0){
					showLoadDialog();
					System.out.println("----loading");
					getMyRemark();
				}else{
					showRemarkChoiceDialog();
				}
				
				
			}
		});
		if(choiceNode.size()>0){
			Log.d("Message", nextNodes.get(choiceNode.get(0)).getNodeId());
		}
		// The buttons are rebuilt on every initData call, after the rows.
		setCurrentNodeButtonList();
	}

	protected void getMyRemark() {
		GetMyRemark task = new GetMyRemark();
		task.execute();
	}

	/**
	 * Uses only the first entry with isCurrentNode "1" and stops there. Each button's tag holds
	 * its action string, which submit receives.
	 */
	private void setCurrentNodeButtonList() {
		deal_btn_layout.removeAllViews();
		for (int i = 0; i < processBean.getNextNodeList().size(); i++) {
			Node node = processBean.getNextNodeList().get(i);
			if (node.getIsCurrentNode().equalsIgnoreCase("1")) {
				List<ActionButton> buttons = node.getButtonList();
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				lp.setMargins(0, DensityUtil.dip2px(context, 5), 0,DensityUtil.dip2px(context, 5));
				for (ActionButton btn : buttons) {
					final Button button = new Button(context);
					button.setLayoutParams(lp);
					button.setBackgroundResource(R.drawable.todoitem_textview_style);
					button.setPadding(0, DensityUtil.dip2px(context, 13), 0, DensityUtil.dip2px(context, 13));
					button.setTag(btn.getAction());
					button.setText(btn.getValue());
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					deal_btn_layout.addView(button);
					// A button with a null action is still added, but it has no listener.
					if(btn.getAction()!=null){
						if (btn.getAction().equalsIgnoreCase(ACTION_GOTO_REASS_NODE)) {
							// The reassignment button is shown only when the node's reaSSFlag is
							// "1"; otherwise it is hidden.
							if (node.getReaSSFlag() != null&& node.getReaSSFlag().equals("1")) {
								button.setTextColor(0xffffffff);
								button.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										submit((String) button.getTag());
									}
								});
							} else {
								button.setTextColor(Color.GRAY);
								button.setClickable(false);
								button.setVisibility(View.GONE);
							}
						} else {
							button.setTextColor(0xffffffff);
							button.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Only non-reassignment actions are counted as a key event
									// before submitting.
									StatisticAnalysisUtil.countKeyEvent(context, "todoitem_process_click_sumbit");
									submit((String) button.getTag());
								}
							});
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * Maps a node id to the users picked for it. Only setChoicedUser adds entries, and each entry
	 * it creates is non-empty.
	 */
	private HashMap<String, ArrayList<NodeUser>> choicedUser = new HashMap<String, ArrayList<NodeUser>>();
	int checked = 0;
	/**
	 * Saved remarks split on "#". It stays null until the first fetch succeeds.
	 */
	String[] dealPositon = null;
	String[] nextNodeStr = null;
	/**
	 * Result is delivered to the handler as REQUEST_GET_REMARK.
	 */
	public class GetMyRemark extends AsyncTask<Object, Integer, String> {

		@Override
		protected String doInBackground(Object... arg0) {
			// The request carries only the user name.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", Constants.USER_NAME);
			TodoitemBLImpl service = new TodoitemBLImpl(handler, context);
			return service.getMyRemark(params);
		}

		@Override
		protected void onPostExecute(String result) {
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_REMARK, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * Result is delivered to the handler as REQUEST_RUN_PROCESS_ID.
	 */
	public class RunProcess extends
			AsyncTask<Object, Integer, TodoDealResult> {

		@Override
		protected TodoDealResult doInBackground(Object... arg0) {
			@SuppressWarnings("unchecked")
			Map<String, Object> params = (Map<String, Object>) arg0[0];
			TodoitemBLImpl service = new TodoitemBLImpl(handler, context);
			return service.runProcess(params);
		}

		@Override
		protected void onPostExecute(TodoDealResult result) {
			Message msg = handler.obtainMessage(Constants.REQUEST_RUN_PROCESS_ID, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * Result is delivered to the handler as REQUEST_GET_TODO_OPEN_PROCESS_ID. A null bean closes the page.
	 */
	public class OpenProcessTask extends
			AsyncTask<Object, Integer, ProcessBean> {
		@Override
		protected ProcessBean doInBackground(Object... arg0) {
			// The process is opened by user, process and document id.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", Constants.USER_NAME);
			params.put("processUNID", processUNID);
			params.put("docUNID", docUNID);
			TodoitemBLImpl service = new TodoitemBLImpl(handler, context);
			ProcessBean processBean = service.openProcess(params);
			return processBean;
		}

		@Override
		protected void onPostExecute(ProcessBean result) {
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_TODO_OPEN_PROCESS_ID, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * The message codes are those sent by the three tasks above.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.REQUEST_GET_TODO_OPEN_PROCESS_ID:
				closeDialog();
				// A null bean shows a toast and closes the screen, so initData never runs without
				// processBean.
				if (msg.obj != null) {
					processBean = (ProcessBean) msg.obj;
					initData();
				} else {
					ToastUtil.showMsg(context, "数据加载失败");
					finish();
				}
				break;
			case Constants.REQUEST_RUN_PROCESS_ID:
				closeDialog();
				if (msg.obj != null) {
					TodoDealResult result = (TodoDealResult) msg.obj;
					// Success and failure both return RESULT_OK. The caller tells them apart by
					// the DEAL_SUBMIT_RESULT extra.
					if (result.isSuccess()) {
						ToastUtil.showMsg(context, result.getMsg());
						Intent intent =new Intent();
						intent.putExtra(ProcessDealVC.DEAL_SUBMIT_RESULT, "success");
						setResult(RESULT_OK, intent);
						finish();
					} else {
						ToastUtil.showMsg(context, "处理结果提交失败!");
						Intent intent =new Intent();
						intent.putExtra(ProcessDealVC.DEAL_SUBMIT_RESULT, "faile");
						setResult(RESULT_OK, intent);
						finish();
					}
				} else {
					ToastUtil.showMsg(context, "处理结果提交失败!");
					Intent intent =new Intent();
					intent.putExtra(ProcessDealVC.DEAL_SUBMIT_RESULT, "faile");
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
			case Constants.REQUEST_GET_REMARK:
				closeDialog();
				if(msg.obj != null){
					// For example, "A#B" gives two remarks, "A" and "B". The dialog opens right
					// away.
					dealPositon = ((String) msg.obj).split("#");
					showRemarkChoiceDialog();
				} else {
					ToastUtil.showMsg(context, "获取常用意见失败!");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Requires dealPositon to be set. If the current text matches a remark, ignoring case, that
	 * remark is pre-selected; otherwise the previous currentCheck is kept.
	 */
	private void showRemarkChoiceDialog() {
		String creentSelect = opinion_edit.getText().toString();
		if(creentSelect == null||creentSelect.equalsIgnoreCase("null")||creentSelect.equalsIgnoreCase("")){
			
		}else{
			for(int i =0;i<dealPositon.length;i++){
				if(creentSelect.equalsIgnoreCase(dealPositon[i])){
					currentCheck = i;
					break;
				}
			}
		}
		List<Spanned> data = new ArrayList<Spanned>();
		for(int i=0;i<dealPositon.length;i++){
			data.add(Html
					.fromHtml("<font color=\"#0068b6\">"
							+ dealPositon[i]
							+ "</font>"));
		}
		List<Spanned> button_text = new ArrayList<Spanned>();
		button_text.add(Html
				.fromHtml("<font color=\"#0068b6\">确定</font>"));
		button_text.add(Html
				.fromHtml("<font color=\"#333333\">取消</font>"));

		DialogValues myReturn = new DialogValues() {

			@Override
			public void refreshActivity(Object obj) {
				List<String> choices = new ArrayList<String>();
				choices = ((List) obj);
				HashSet h = new HashSet(choices);
				choices.clear();
				choices.addAll(h);
				 if (choices.size() > 0 ) {
					 // The dialog returns an index as a string, and the matching remark replaces
					 // the field's text.
					 currentCheck = Integer.parseInt(choices.get(0));
					 opinion_edit.setText(dealPositon[currentCheck]);
				 } 
			}
		};

		Spanned title = Html.fromHtml("处理意见");

		List<String> extra = new ArrayList<String>();
	
		// With no remarks, extra stays empty and no index is passed.
		if(data.size()>0){
			extra.add(String.valueOf(currentCheck));
		}

		MultiSingleSelectDialog a = new MultiSingleSelectDialog(
				context, R.style.dialog, title, data,
				1, button_text, myReturn, extra, true,
				false);
		a.show();
		
	}

	/**
	 * The index of the last chosen remark. It survives between dialog openings.
	 */
	int currentCheck = 0;
	/**
	 * Next nodes only (isCurrentNode "0"). Every index held in choiceNode, editTexts and the "pos"
	 * extra refers to this list.
	 */
	ArrayList<Node> nextNodes = new ArrayList<Node>();
	ArrayList<EditText> editTexts = new ArrayList<EditText>();
	/**
	 * Replaces the node's selection. An empty list leaves no entry, which getNextUsersParams
	 * treats as missing participants. For example, two users give an entry of size 2, and an empty
	 * list removes the entry.
	 */
	public void setChoicedUser(int index, List<NodeUser> userInfo) {
		Node nextNode = (Node) nextNodes.get(index);
		choicedUser.remove(nextNode.getNodeId());
		for(int i =0;i<userInfo.size();i++){
			if (!choicedUser.containsKey(nextNode.getNodeId())) {
				choicedUser.put(nextNode.getNodeId(), new ArrayList<NodeUser>());
			}
			choicedUser.get(nextNode.getNodeId()).add(userInfo.get(i));
		}
	}

	/**
	 * Joins the picked names with commas and no trailing comma; for example, users "A" and "B"
	 * give "A,B". It returns "" when the node has no entry.
	 */
	public String getUsersName(int index) {
		String result = "";
		if (choicedUser != null) {
			for (int i = 0; choicedUser.containsKey(nextNodes.get(index)
					.getNodeId())
					&& i < choicedUser.get(nextNodes.get(index).getNodeId())
							.size(); i++) {
				result = result+choicedUser.get(nextNodes.get(index).getNodeId()).get(i).getUserName();
				if (i != choicedUser.get(nextNodes.get(index).getNodeId())
						.size() - 1) {
					result += ",";
				}
			}
		}
		return result;
	}

	/**
	 * True until the next-node dialog is first opened. It decides whether the server's checked
	 * flags or nextChoice drive node choice.
	 */
	private boolean isFirst=true;
	/**
	 * Becomes 1 when any node entry has disAbled "false". It enables the next-node dialog and
	 * makes an empty row set block submit.
	 */
	int tag = 0;
	/**
	 * Set to false whenever a participant pick breaks the node's minimum or maximum.
	 */
	boolean isRightToSubmin = true;
}
