/*
 * Holds one app or plugin entry from an update response: its package, version code and name,
 * storage key, resource kind, update text, MD5, forced and ignore flags, and dev flag. Identity
 * rests on the package name alone, so equals and hashCode let hash sets and maps keep one entry
 * per package whatever its version.
 */
package com.aldelin.appcloud.update.sdk.model;

/**
 * app信息
 */
public class AppInfoRespVo {

    private int version_code;
    private String s3_key;

    /**
     * Defaults to RESOURCE_TYPE_NATIVEPLUGIN (0), so an instance whose type is never set counts as
     * a native plugin update.
     */
    private int resource_type = RESOURCE_TYPE_NATIVEPLUGIN;
    /**
     * 资源类型：
     * resource_type == 0，更新插件
     * resource_type == 1，更新h5插件
     * resource_type == 2。更新app
     */
    public static final int RESOURCE_TYPE_NATIVEPLUGIN = 0;
    public static final int RESOURCE_TYPE_H5PLUGIN = 1;
    public static final int RESOURCE_TYPE_APP = 2;

    private String package_name;
    /**
     * app版本名
     */
    private String version_name;

    /**
     * app更新提示
     */
    private String updateContent;

    /**
     * app文件的MD5校验值
     */
    private String md5;

    /**
     * 是否强制更新
     */
    private int forced;

    /**
     * 是否有开启不更新按钮
     */
    private int ignore;

	/**
	 * 是否开启了开发模式
	 */
	private boolean dev;

    public String getPackage_name() {
        return package_name;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getS3_key() {
        return s3_key;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public void setS3_key(String s3_key) {
        this.s3_key = s3_key;
    }

    public int getResource_type() {
        return resource_type;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getMd5() {
        return md5;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getForced() {
        return forced;
    }

    public int getIgnore() {
        return ignore;
    }

    public void setForced(int forced) {
        this.forced = forced;
    }

    public void setIgnore(int ignore) {
        this.ignore = ignore;
    }

	public boolean isDev() {
		return dev;
	}

	public void setDev(boolean dev) {
		this.dev = dev;
	}

    @Override
    public boolean equals(Object obj) {
        // Only package_name decides equality; version code, resource type and every other field
        // are ignored.
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        AppInfoRespVo other = (AppInfoRespVo)obj;
        // If either side's package name is null the result is false, so such an instance equals
        // only itself through the identity check above. Example: two entries for the same package
        // with version codes 3 and 5 are equal here.
        if (other.package_name != null && package_name != null) {
            return package_name.equals(other.getPackage_name());
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal package names give equal hashes, and a null name hashes to
        // 0.
        return package_name != null ? package_name.hashCode() : 0;
    }
}
