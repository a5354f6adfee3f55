/*
 * Stand-in for the Wintone ID-card OCR SDK's ResultMessage (kernal.idcard.android), a vendor SDK
 * that no registry serves here.
 */
package kernal.idcard.android;

public class ResultMessage {
    /** 0 when the SDK's licence was accepted. */
    public int ReturnAuthority = -1;
    public int ReturnInitIDCard = -1;
    public int ReturnLoadImageToMemory = -1;
    public int ReturnRecogIDCard = -1;
    public String[] GetFieldName = new String[0];
    public String[] GetRecogResult = new String[0];
    public String lpFileOut;
}
