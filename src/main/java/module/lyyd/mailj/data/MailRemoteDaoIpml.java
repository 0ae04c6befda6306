/*
 * Turns mail-module server responses into entity objects for an Android client. Each data method
 * first sets an action name, then fetches through the inherited getObject (one map) or getList (a
 * list of maps) with the caller's params, and converts the result field by field. Values that
 * arrive as JSON array text, such as the email list, attachments and department children, are
 * parsed a second time with JsonUtil.jsonArray2List. A null fetch result gives a null return,
 * while absent fields become null in person, group and department entities and an empty string in
 * mail and result entities; getCount instead returns the fetched map as it is.
 */
package module.lyyd.mailj.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.module.download.Attachment;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyyd.mailj.entity.DeptInfo;
import module.lyyd.mailj.entity.Group;
import module.lyyd.mailj.entity.MailDetailInfo;
import module.lyyd.mailj.entity.MailItemInfo;
import module.lyyd.mailj.entity.MailListInfo;
import module.lyyd.mailj.entity.PersonInfo;

public class MailRemoteDaoIpml extends BaseRemoteDaoImpl implements IMailDao {
    String basePath;
    String moduleId;
    String actionName;
    public MailRemoteDaoIpml(Handler handler, Context context, String moduleName, String basePath, String moduleId)
    {
        super(handler, context, moduleName, basePath, moduleId);
        // basePath and moduleId are kept in this class as well as being passed to the base
        // constructor.
        this.basePath = basePath;
        this.moduleId = moduleId;
    }

    @Override
    public Map<String, Object> getCount(Map<String, Object> params) throws Exception {
        // The fetched map is returned unchanged, so callers read the counts by the server's own
        // keys and get null when the fetch returns nothing.
        setActionName("getCount");
        Map<String, Object> map = getObject(params);
        return map;
    }

    @Override
    public MailListInfo getMailList(Map<String, Object> params) throws Exception {
        setActionName("getEmailList");
        Map<String, Object> dataObject = getObject(params);
        MailListInfo mailListInfo = new MailListInfo();
        // A null response makes the whole result null rather than an empty MailListInfo, so
        // callers must null-check before reading listType or the list.
        if(dataObject != null) {
            mailListInfo.setListType(dataObject.get("listType") == null ? null : dataObject.get("listType").toString());
            // The email list comes back as JSON array text inside the object, not as a nested
            // structure, so it has to be parsed again below.
            String dataListStr = dataObject.get("emailList") == null ? null : dataObject.get("emailList").toString();
            // When emailList is missing or an empty string, the list setter is never called, but
            // listType has still been set from the response.
            if (dataListStr != null && !"".equals(dataListStr)) {
                List<Map<String, Object>> mapList = JsonUtil.jsonArray2List(dataListStr);
                List<MailItemInfo> infoList = new ArrayList<>();
                // Items are converted one by one through getMailInfo and appended, so the list
                // keeps the server's order.
                for (Map<String, Object> map : mapList) {
                    MailItemInfo mailItemInfo = getMailInfo(map);
                    infoList.add(mailItemInfo);
                }
                mailListInfo.setEmailList(infoList);
            }
        }else{
            mailListInfo = null;
        }
        return mailListInfo;
    }

    @Override
    public List<PersonInfo> getUserByDepartment(Map<String, Object> params) throws Exception {
        setActionName("getUserByDepartment");
        List<Map<String, Object>> dataList = getList(params);
        List<PersonInfo> list = null;
        // Null data gives a null return, while an empty server list gives an empty ArrayList, so
        // callers can tell no response apart from no people.
        if(dataList != null) {
            list = new ArrayList<>();
            for (Map<String, Object> map : dataList) {
                PersonInfo person = new PersonInfo();
                // Unlike the mail entities, missing person fields stay null instead of becoming
                // empty strings; non-string values are stored through toString.
                person.setBmdm(map.get("bmdm") == null ? null : map.get("bmdm").toString());
                person.setBmmc(map.get("bmmc") == null ? null : map.get("bmmc").toString());
                person.setSjhm(map.get("sjhm") == null ? null : map.get("sjhm").toString());
                person.setXb(map.get("xb") == null ? null : map.get("xb").toString());
                person.setYhm(map.get("yhm") == null ? null : map.get("yhm").toString());
                person.setYhxm(map.get("yhxm") == null ? null : map.get("yhxm").toString());
                list.add(person);
            }
        }
        return list;
    }

    @Override
    public MailDetailInfo getDetail(Map<String, Object> params) throws Exception {
        setActionName("getDetail");
        Map<String, Object> map = getObject(params);
        return map != null ? getMailDetail(map) : null;
    }

    @Override
    public MailDetailInfo getDrafDetail(Map<String, Object> params) throws Exception {
        // Uses the same action and the same mapping as getDetail, so a draft comes back in the
        // same MailDetailInfo shape as a received mail.
        setActionName("getDetail");
        Map<String, Object> map = getObject(params);
        return map != null ? getMailDetail(map) : null;
    }

    @Override
    public OpResultBean sendEmail(Map<String, Object> params) throws Exception {
        // This and the other OpResultBean methods share one pattern: null when nothing is fetched,
        // otherwise a bean whose message defaults to an empty string when the response has none.
        setActionName("sendEmail");
        Map<String, Object> map = getObject(params);
        OpResultBean bean = null;
        if(map != null) {
            bean = new OpResultBean();
            bean.setMsg(map.get("msg") == null ? "" : map.get("msg").toString());
        }
        return bean;
    }

    @Override
    public OpResultBean replyMail(Map<String, Object> params) throws Exception {
        setActionName("replyEmail");
        Map<String, Object> map = getObject(params);
        OpResultBean bean = null;
        if(map != null) {
            bean = new OpResultBean();
            bean.setMsg(map.get("msg") == null ? "" : map.get("msg").toString());
        }
        return bean;
    }

    @Override
    public OpResultBean sendDraftEmail(Map<String, Object> params) throws Exception {
        setActionName("sendDraftEmail");
        Map<String, Object> map = getObject(params);
        OpResultBean bean = null;
        if(map != null) {
            bean = new OpResultBean();
            bean.setMsg(map.get("msg") == null ? "" : map.get("msg").toString());
        }
        return bean;
    }

    @Override
    public OpResultBean saveEditEmail(Map<String, Object> params) throws Exception {
        setActionName("saveAsDraft");
        Map<String, Object> map = getObject(params);
        OpResultBean bean = null;
        if(map != null) {
            bean = new OpResultBean();
            bean.setMsg(map.get("msg") == null ? "" : map.get("msg").toString());
        }
        return bean;
    }

    @Override
    public OpResultBean editDraftUpdateEmail(Map<String, Object> params) throws Exception {
        setActionName("updateDraftEmail");
        Map<String, Object> map = getObject(params);
        OpResultBean bean = null;
        if(map != null) {
            bean = new OpResultBean();
            bean.setMsg(map.get("msg") == null ? "" : map.get("msg").toString());
        }
        return bean;
    }

    @Override
    public OpResultBean emptyDelEmail(Map<String, Object> params) throws Exception {
        setActionName("emptyTrash");
        Map<String, Object> map = getObject(params);
        OpResultBean bean = null;
        if(map != null) {
            bean = new OpResultBean();
            bean.setMsg(map.get("msg") == null ? "" : map.get("msg").toString());
        }
        return bean;
    }

    @Override
    public OpResultBean delEmail(Map<String, Object> params) throws Exception {
        setActionName("deleteEmail");
        Map<String, Object> map = getObject(params);
        OpResultBean bean = null;
        if(map != null) {
            bean = new OpResultBean();
            bean.setMsg(map.get("listType") == null ? "" : map.get("listType").toString());
        }
        return bean;
    }

    @Override
    public OpResultBean getChangeRead(Map<String, Object> params) throws Exception {
        setActionName("markAsRead");
        Map<String, Object> map = getObject(params);
        OpResultBean bean = null;
        if(map != null) {
            bean = new OpResultBean();
            bean.setMsg(map.get("msg") == null ? "" : map.get("msg").toString());
        }
        return bean;
    }

    @Override
    public List<Group> getGroupsList(Map<String, Object> params) throws Exception {
        setActionName("getList");
        List<Map<String, Object>> dataList = getList(params);
        List<Group> list = null;
        // As with people, null data yields null and an empty response yields an empty list; every
        // group field defaults to null when its key is absent.
        if(dataList != null) {
            list = new ArrayList<>();
            for (Map<String, Object> map : dataList) {
                Group person = new Group();
                person.setCreateTime(map.get("createTime") == null ? null : map.get("createTime").toString());
                person.setDeleteFlag(map.get("deleteFlag") == null ? null : map.get("deleteFlag").toString());
                person.setGroupId(map.get("groupId") == null ? null : map.get("groupId").toString());
                person.setGroupName(map.get("groupName") == null ? null : map.get("groupName").toString());
                person.setOwner(map.get("owner") == null ? null : map.get("owner").toString());
                person.setRemark(map.get("remark") == null ? null : map.get("remark").toString());
                // userIds and userNames are copied as single strings; no splitting into individual
                // users happens here.
                person.setUserIds(map.get("userIds") == null ? null : map.get("userIds").toString());
                person.setUserNames(map.get("userNames") == null ? null : map.get("userNames").toString());
                list.add(person);
            }
        }
        return list;
    }

    /**
     * Maps one list element to a MailItemInfo, called by getMailList for each parsed entry. Every
     * field defaults to an empty string, so a map holding only a title yields an item whose other
     * fields are all empty strings rather than null.
     */
    public MailItemInfo getMailInfo(Map<String, Object> map){
        MailItemInfo mailItemInfo = new MailItemInfo();
        mailItemInfo.setToDeptNames(map.get("toDeptNames") == null ? "" : map.get("toDeptNames").toString());
        mailItemInfo.setToIds(map.get("toIds") == null ? "" : map.get("toIds").toString());
        mailItemInfo.setUpdateTime(map.get("updateTime") == null ? "" : map.get("updateTime").toString());
        mailItemInfo.setSendTime(map.get("sendTime") == null ? "" : map.get("sendTime").toString());
        mailItemInfo.setToNames(map.get("toNames") == null ? "" : map.get("toNames").toString());
        mailItemInfo.setSenderId(map.get("senderId") == null ? "" : map.get("senderId").toString());
        // Here the attachment value is kept as its raw string, whereas getMailDetail parses the
        // same key into Attachment objects.
        mailItemInfo.setAttachment(map.get("attachment") == null ? "" : map.get("attachment").toString());
        mailItemInfo.setToDeptIds(map.get("toDeptIds") == null ? "" : map.get("toDeptIds").toString());
        mailItemInfo.setEmailId(map.get("emailId") == null ? "" : map.get("emailId").toString());
        mailItemInfo.setTitle(map.get("title") == null ? "" : map.get("title").toString());
        mailItemInfo.setIsUrgent(map.get("isUrgent") == null ? "" : map.get("isUrgent").toString());
        mailItemInfo.setSenderName(map.get("senderName") == null ? "" : map.get("senderName").toString());
        mailItemInfo.setUserKey(map.get("userKey") == null ? "" : map.get("userKey").toString());
        mailItemInfo.setSfyfj(map.get("sfyfj") == null ? "" : map.get("sfyfj").toString());
        mailItemInfo.setPkid(map.get("pkid") == null ? "" : map.get("pkid").toString());
        mailItemInfo.setReaderId(map.get("readerId") == null ? "" : map.get("readerId").toString());
        mailItemInfo.setIsRead(map.get("isRead") == null ? "" : map.get("isRead").toString());
        return mailItemInfo;

    }

    /**
     * Builds the full mail view for getDetail and getDrafDetail; besides the header fields it
     * copies the content body and turns the attachment JSON into Attachment objects. It does not
     * read updateTime, sfyfj or isRead, which only the list mapping uses.
     */
    public MailDetailInfo getMailDetail(Map<String, Object> map) throws Exception {
        MailDetailInfo mailItemInfo = new MailDetailInfo();
        mailItemInfo.setToDeptNames(map.get("toDeptNames") == null ? "" : map.get("toDeptNames").toString());
        mailItemInfo.setToIds(map.get("toIds") == null ? "" : map.get("toIds").toString());
        mailItemInfo.setSendTime(map.get("sendTime") == null ? "" : map.get("sendTime").toString());
        mailItemInfo.setToNames(map.get("toNames") == null ? "" : map.get("toNames").toString());
        mailItemInfo.setSenderId(map.get("senderId") == null ? "" : map.get("senderId").toString());
        mailItemInfo.setToDeptIds(map.get("toDeptIds") == null ? "" : map.get("toDeptIds").toString());
        mailItemInfo.setContent(map.get("content") == null ? "" : map.get("content").toString());
        mailItemInfo.setEmailId(map.get("emailId") == null ? "" : map.get("emailId").toString());
        mailItemInfo.setTitle(map.get("title") == null ? "" : map.get("title").toString());
        mailItemInfo.setIsUrgent(map.get("isUrgent") == null ? "" : map.get("isUrgent").toString());
        mailItemInfo.setSenderName(map.get("senderName") == null ? "" : map.get("senderName").toString());
        mailItemInfo.setUserKey(map.get("userKey") == null ? "" : map.get("userKey").toString());
        mailItemInfo.setPkid(map.get("pkid") == null ? "" : map.get("pkid").toString());
        mailItemInfo.setReaderId(map.get("readerId") == null ? "" : map.get("readerId").toString());
        // The attachment field holds a JSON array of file descriptors
        List<Attachment> attList = new ArrayList<>();
        // The value is trimmed before the emptiness check, so an attachment value of "   " is
        // treated like a missing one and produces an empty list instead of a parse call.
        if(map.get("attachment") != null && !"".equals(map.get("attachment").toString().trim())){
            // Each array element becomes one Attachment in the same order, with fileName mapped to
            // the attachment name and downloadUrl copied straight across.
            List<Map<String, Object>> attachmentMap = JsonUtil.jsonArray2List(map.get("attachment").toString());
            for (Map<String, Object> data : attachmentMap) {
                Attachment att = new Attachment();
                att.setAttachmentName(data.get("fileName") == null ? "" : data.get("fileName").toString());
                att.setDownloadUrl(data.get("downloadUrl") == null ? "" : data.get("downloadUrl").toString());
                // Every freshly parsed attachment starts in the not-downloading state; the flag is
                // only set here, never read.
                att.setIsDownloading(false);
                attList.add(att);
            }
        }
        // The list is set even when empty, so the detail's attachment list is never null after
        // this mapping.
        mailItemInfo.setAttachment(attList);
        return mailItemInfo;
    }

    @Override
    public OpResultBean rebackDelEmail(Map<String, Object> params) throws Exception {
        // Follows the same result pattern as the other mail operations, keeping only the message,
        // which is an empty string when absent.
        setActionName("restoreTrashEmail");
        Map<String, Object> map = getObject(params);
        OpResultBean bean = null;
        if(map != null) {
            bean = new OpResultBean();
            bean.setMsg(map.get("msg") == null ? "" : map.get("msg").toString());
        }
        return bean;
    }

    @Override
    public List<DeptInfo> getRootDepartment(Map<String, Object> params) throws Exception {
        setActionName("getRootDepartment");
        List<Map<String, Object>> dataList = getList(params);
        List<DeptInfo> list = null;
        if(dataList != null) {
            list = new ArrayList<>();
            for (Map<String, Object> map : dataList) {
                DeptInfo rootDept = new DeptInfo();
                // Server department keys bmdm and bmmc are mapped to deptId and deptName; an
                // absent key leaves that property null.
                rootDept.setDeptId(map.get("bmdm") == null ? null : map.get("bmdm").toString());
                rootDept.setDeptName(map.get("bmmc") == null ? null : map.get("bmmc").toString());
                list.add(rootDept);
            }
        }
        return list;
    }

    @Override
    public DeptInfo getDepartmentByParent(Map<String, Object> params) throws Exception {
        // Builds a department tree at most two levels below the requested department: the root,
        // its direct children, and their children. Any subDeptList nested under a second-level
        // entry is ignored.
        setActionName("getDepartmentTree");
        Map<String, Object> data = getObject(params);
        DeptInfo info = null;
        if(data != null) {
            info = new DeptInfo();
            // The root reads deptId and deptName, while every child level reads bmdm and bmmc, so
            // the two shapes must not be mixed up when the mapping is changed.
            info.setDeptId(data.get("deptId") == null ? null : data.get("deptId").toString());
            info.setDeptName(data.get("deptName") == null ? null : data.get("deptName").toString());
            DeptInfo firstDeptInfo;
            DeptInfo secondDeptInfo;
            List<DeptInfo> firstList = new ArrayList<>();
            List<DeptInfo> secondList;
            // Children arrive as JSON array text under subDeptList and are parsed with JsonUtil; a
            // missing key leaves the root with an empty child list.
            List<Map<String, Object>> subDetpList = data.get("subDeptList") == null ? null : JsonUtil.jsonArray2List(data.get("subDeptList").toString());
            List<Map<String, Object>> subDetpList1;
            if (subDetpList != null) {
                for (Map<String, Object> map : subDetpList) {
                    firstDeptInfo = new DeptInfo();
                    firstDeptInfo.setDeptId(map.get("bmdm") == null ? null : map.get("bmdm").toString());
                    firstDeptInfo.setDeptName(map.get("bmmc") == null ? null : map.get("bmmc").toString());

                    // A new list is created for each first-level child so that siblings never
                    // share the same sub-list object.
                    secondList = new ArrayList<>();
                    // The second level is parsed the same way from the child's own subDeptList
                    // text; when it is absent, the child keeps an empty list.
                    subDetpList1 = map.get("subDeptList") == null ? null : JsonUtil.jsonArray2List(map.get("subDeptList").toString());
                    if (subDetpList1 != null) {
                        for (Map<String, Object> map1 : subDetpList1) {
                            // Second-level entries never get setSubDeptList called, so their child
                            // list is whatever DeptInfo holds by default.
                            secondDeptInfo = new DeptInfo();
                            secondDeptInfo.setDeptId(map1.get("bmdm") == null ? null : map1.get("bmdm").toString());
                            secondDeptInfo.setDeptName(map1.get("bmmc") == null ? null : map1.get("bmmc").toString());
                            secondList.add(secondDeptInfo);
                        }
                    }
                    firstDeptInfo.setSubDeptList(secondList);
                    firstList.add(firstDeptInfo);
                }
            }
            // Set even when empty. For example, a root with two children, where the first child
            // has three entries and the second has none, yields a first list of size 2, with lists
            // of size 3 and 0 under them.
            info.setSubDeptList(firstList);
        }
        return info;
    }
}
