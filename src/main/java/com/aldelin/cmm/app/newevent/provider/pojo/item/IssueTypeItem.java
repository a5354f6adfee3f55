/*
 * Holds one node of an issue-type tag tree: scalar fields describe the tag, parentId names the
 * node above it, and childTagList holds the nodes below it, each of this same class, so a whole
 * hierarchy is built by nesting instances. The no-argument constructor leaves every field at its
 * default, and callers fill it through setters. Getters and setters store and return the given
 * values and references without checks or copies. toString prints the scalar fields but neither
 * list.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class implements Serializable, Java serialization of a node also writes childTagList
 * and tagConfigureList. Both lists, and every element in them, must be serializable at runtime, or
 * writing fails with NotSerializableException.
 */
public class IssueTypeItem implements Serializable {

    //主键
    private String id;

    //创建时间
    private String createDate;

    //修改时间
    private String updateDate;

    //是否删除
    private int isDeleted;

    //创建人ID
    private String createUser;

    //修改人ID
    private String updateUser;

    //父标签ID
    private String parentId;

    //标签名称
    private String tagName;

    //标签说明
    private String tagExplain;

    //提示内容标题
    private String promptTitle;

    //提示内容
    private String promptContent;

    //是否启用
    private int enabled;

    //机构Id
    private int tagOrgId;

    //组织机构编码
    private String tagOrgCode;

    //类型来源
    private String tagSource;

    //子标签
    private List<IssueTypeItem> childTagList;

    //标签关联规则
    private List<?> tagConfigureList;

    /**
     * Leaves isDeleted, enabled and tagOrgId at 0 and every reference field null, both lists
     * included. Code that reads childTagList must therefore allow for null as well as for an empty
     * list.
     */
    public IssueTypeItem() {
    }

    public String getId() {
        return id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagExplain() {
        return tagExplain;
    }

    public String getPromptTitle() {
        return promptTitle;
    }

    public String getPromptContent() {
        return promptContent;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getTagOrgId() {
        return tagOrgId;
    }

    public String getTagOrgCode() {
        return tagOrgCode;
    }

    public String getTagSource() {
        return tagSource;
    }

    /**
     * Returns List<?>, so callers can read elements only as Object; this class does not fix the
     * element type of the rule list.
     */
    public List<?> getTagConfigureList() {
        return tagConfigureList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Stores the int as given; no check limits isDeleted, or enabled in its own setter, to any set
     * of values.
     */
    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagExplain(String tagExplain) {
        this.tagExplain = tagExplain;
    }

    public void setPromptTitle(String promptTitle) {
        this.promptTitle = promptTitle;
    }

    public void setPromptContent(String promptContent) {
        this.promptContent = promptContent;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setTagOrgId(int tagOrgId) {
        this.tagOrgId = tagOrgId;
    }

    public void setTagOrgCode(String tagOrgCode) {
        this.tagOrgCode = tagOrgCode;
    }

    public void setTagSource(String tagSource) {
        this.tagSource = tagSource;
    }

    public void setTagConfigureList(List<?> tagConfigureList) {
        this.tagConfigureList = tagConfigureList;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing children through the
     * result changes this node.
     */
    public List<IssueTypeItem> getChildTagList() {
        return childTagList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * this node's children.
     */
    public void setChildTagList(List<IssueTypeItem> childTagList) {
        this.childTagList = childTagList;
    }

    @Override
    public String toString() {
        // Prints the fifteen scalar fields in declaration order, quoting strings and leaving ints
        // bare; a null string shows as id='null'. childTagList and tagConfigureList are left out,
        // so printing a node never walks its subtree.
        return "IssueTypeItem{" +
                "id='" + id + '\'' +
                ", createDate='" + createDate + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", isDeleted=" + isDeleted +
                ", createUser='" + createUser + '\'' +
                ", updateUser='" + updateUser + '\'' +
                ", parentId='" + parentId + '\'' +
                ", tagName='" + tagName + '\'' +
                ", tagExplain='" + tagExplain + '\'' +
                ", promptTitle='" + promptTitle + '\'' +
                ", promptContent='" + promptContent + '\'' +
                ", enabled=" + enabled +
                ", tagOrgId=" + tagOrgId +
                ", tagOrgCode='" + tagOrgCode + '\'' +
                ", tagSource='" + tagSource + '\'' +
                '}';
    }
}
