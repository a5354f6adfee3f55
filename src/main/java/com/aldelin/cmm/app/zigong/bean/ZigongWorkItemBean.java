/*
 * Model for one work item: display text, icon resource id, a number, a routing path, a next-type
 * string and a function type. Each constructor fills a different subset of fields, and the rest
 * keep Java defaults, null for strings and 0 for ints. Setters allow any field to be changed
 * afterwards.
 */
package com.aldelin.cmm.app.zigong.bean;

public class ZigongWorkItemBean {

    private String text;

    private int iconRes;

    private int num;
    private String nextType;
    private int functionType;

    private String routerPath;

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    /**
     * Leaves every field at its default.
     */
    public ZigongWorkItemBean(){
        super();
    }

    /**
     * iconRes and functionType stay 0, and routerPath and nextType stay null.
     */
    public ZigongWorkItemBean(int num, String text){
        this.num=num;
        this.text=text;
    }

    /**
     * num, iconRes and functionType stay 0, and nextType stays null.
     */
    public ZigongWorkItemBean(String text,String routerPath){
        this.text=text;
        this.routerPath=routerPath;
    }

    /**
     * Told apart from the four-argument icon constructor by its leading num argument, so two
     * leading ints select this form.
     */
    public ZigongWorkItemBean(int num,int iconRes, String text,String routerPath,String nextType){
        this.text=text;
        this.num=num;
        this.iconRes=iconRes;
        this.routerPath=routerPath;
        this.nextType=nextType;
    }

      /**
       * The only constructor that sets all six fields.
       */
      public ZigongWorkItemBean(int num,int iconRes, String text,String routerPath,String nextType,int functionType){
          this.text=text;
          this.num=num;
          this.iconRes=iconRes;
          this.routerPath=routerPath;
          this.nextType=nextType;
          this.functionType=functionType;
      }

    /**
     * num and functionType stay 0.
     */
    public ZigongWorkItemBean(int iconRes, String text,String routerPath,String nextType){
        this.iconRes=iconRes;
        this.text=text;
        this.routerPath=routerPath;
        this.nextType=nextType;
    }

    /**
     * Same as the constructor above, but also sets functionType; num stays 0.
     */
    public ZigongWorkItemBean(int iconRes, String text,String routerPath,String nextType,int functionType){
        this.iconRes=iconRes;
        this.text=text;
        this.routerPath=routerPath;
        this.nextType=nextType;
        this.functionType=functionType;
    }

    public String getNextType() {
        return nextType;
    }

    public void setNextType(String nextType) {
        this.nextType = nextType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRouterPath() {
        return routerPath;
    }

    public void setRouterPath(String routerPath) {
        this.routerPath = routerPath;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
