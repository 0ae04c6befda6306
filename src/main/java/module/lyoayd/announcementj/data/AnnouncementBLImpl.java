/*
 * Fronts AnnouncementRemoteDaoImpl so callers never see checked exceptions. Each method forwards
 * its params map to the matching DAO method, prints any exception, and returns null for lists and
 * details or 0 for counts. The constructor builds the single DAO instance that every method uses.
 */
package module.lyoayd.announcementj.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyoayd.announcementj.entity.Announcement;
import module.lyoayd.announcementj.entity.AnnouncementType;

/**
 * @ClassName: AnnouncementBLImpl
 * @Description: 公告业务实现类
 */
public class AnnouncementBLImpl extends BaseBLImpl implements IAnnouncementBL {


    private AnnouncementRemoteDaoImpl daoImpl;

    public AnnouncementBLImpl(Handler handler, Context context) {
        // The three fixed strings go to the DAO as moduleName, basePath and moduleId, in that
        // order.
        daoImpl = new AnnouncementRemoteDaoImpl(handler, context, "mobileapi",
                "protect", "jlyoa_announcement");
        // The same DAO instance is also stored in the inherited remoteDao field.
        this.remoteDao = daoImpl;
    }

    @Override
    public List<AnnouncementType> getAnnType(Map<String, Object> params) {
        // A null result can mean either a thrown exception or the DAO's own null when nothing was
        // fetched. Callers cannot tell these apart.
        List<AnnouncementType> annType = null;
        try {
            annType = daoImpl.getAnnType(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return annType;
    }

    @Override
    public List<Announcement> getAnnListByType(Map<String, Object> params) {
        List<Announcement> annListByType = null;
        try {
            annListByType = daoImpl.getAnnListByType(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return annListByType;
    }

    @Override
    public List<Announcement> getListByTitle(Map<String, Object> params) {
        List<Announcement> listByTitle = null;
        try {
            listByTitle = daoImpl.getListByTitle(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listByTitle;
    }

    @Override
    public Announcement getAnnDetail(Map<String, Object> params) {
        Announcement annDetail = null;
        try {
            annDetail = daoImpl.getAnnDetail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return annDetail;
    }

    @Override
    public int getCount(Map<String, Object> params) {
        // A failure yields 0, which looks the same as a real count of zero.
        int count = 0;
        try {
			count = daoImpl.getCount(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	public int getTitleCount(Map<String, Object> params) {
		int count = 0;
        try {
			count = daoImpl.getTitleCount(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

}
