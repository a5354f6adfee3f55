/*
 * Carries one set of monthly work counts, read and written through getters and setters, with a
 * toString for logging; TOTAL is a string while the four other counts are ints, which read 0 until
 * set.
 */
package com.aldelin.cmm.app.firecontrol.entity;

public class MonthWorkResult {

    private String TOTAL;
    private int RECTIFYNUM;
    private int DANGEROUSNUM;
    private int CHECKNUM;
    private int PROPAGANDANUM;

    public String getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(String TOTAL) {
        this.TOTAL = TOTAL;
    }

    public int getRECTIFYNUM() {
        return RECTIFYNUM;
    }

    public void setRECTIFYNUM(int RECTIFYNUM) {
        this.RECTIFYNUM = RECTIFYNUM;
    }

    public int getDANGEROUSNUM() {
        return DANGEROUSNUM;
    }

    public void setDANGEROUSNUM(int DANGEROUSNUM) {
        this.DANGEROUSNUM = DANGEROUSNUM;
    }

    public int getCHECKNUM() {
        return CHECKNUM;
    }

    public void setCHECKNUM(int CHECKNUM) {
        this.CHECKNUM = CHECKNUM;
    }

    public int getPROPAGANDANUM() {
        return PROPAGANDANUM;
    }

    public void setPROPAGANDANUM(int PROPAGANDANUM) {
        this.PROPAGANDANUM = PROPAGANDANUM;
    }

    /**
     * Lists every field by name; a null TOTAL prints as "null".
     */
    @Override
    public String toString() {
        return "MonthWorkResult{" +
                "TOTAL=" + TOTAL +
                ", RECTIFYNUM=" + RECTIFYNUM +
                ", DANGEROUSNUM=" + DANGEROUSNUM +
                ", CHECKNUM=" + CHECKNUM +
                ", PROPAGANDANUM=" + PROPAGANDANUM +
                '}';
    }
}
