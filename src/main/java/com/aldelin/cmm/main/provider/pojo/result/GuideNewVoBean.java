package com.aldelin.cmm.main.provider.pojo.result;

/**
 * One guide page: its order, whether it shows, the route it opens, and its picture.
 */
public class GuideNewVoBean {

    private int seq;

    private boolean enable;

    private String url;

    private Attachment guidanceInterfaceAttachment;

    public int getSeq() {
        return seq;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getUrl() {
        return url;
    }

    public Attachment getGuidanceInterfaceAttachment() {
        return guidanceInterfaceAttachment;
    }

    public static class Attachment {

        private String fileName;

        private String fileActualUrl;

        public String getFileName() {
            return fileName;
        }

        public String getFileActualUrl() {
            return fileActualUrl;
        }
    }
}
