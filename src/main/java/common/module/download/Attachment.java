package common.module.download;

/**
 * 附件，即下载实体
 */
public class Attachment extends DownLoadEntity {
}
