/*
 * Stand-in for the Wintone ID-card OCR SDK's RecogParameterMessage (kernal.idcard.android), a
 * vendor SDK that no registry serves here.
 */
package kernal.idcard.android;

public class RecogParameterMessage {
    public int nTypeLoadImageToMemory;
    public int nMainID;
    public int[] nSubID;
    public boolean GetSubID;
    public String lpHeadFileName;
    public String lpFileName;
    public String devcode;
    public boolean isAutoClassify;
    public boolean isOnlyClassIDCard;
}
