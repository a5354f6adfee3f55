/*
 * Serializable container for a list of per-user attendance entries. Each ListEntity pairs a User
 * and a date string with cross-day and on-duty flags, durations as doubles and counts as ints. The
 * classes only store and return values, with no computation or validation.
 */
package com.aldelin.cmm.app.newmobileoffice.base;

import com.aldelin.cmm.lib.framework.entity.User;

import java.io.Serializable;
import java.util.List;

public class LedgerUserDetails implements Serializable{
    /**
     * Null until setList is called. The given list is stored by reference, not copied, so later
     * changes the caller makes to it show through here.
     */
    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Static nested, so entries can be built without a LedgerUserDetails instance, and
     * Serializable so they can be written out along with the container.
     */
    public static class ListEntity implements Serializable{
        /**
         * Primitive fields default to false or 0, so a figure never set reads as 0 rather than
         * null. Only user and date can be null.
         */
        private boolean across;  //跨天标识
        private User user;
        private String date;   //时间
        private boolean jobs;  //是否上班，false未上班
        /**
         * Durations such as this one are doubles and allow fractions, while counts such as
         * drainSign are ints.
         */
        private double lengthTime;//工作时长
        private double overtime; //加班时长
        private double beLate;   //迟到时长
        private double leaveEarly; //早退时长
        private int drainSign;  //补签次数
        private int absenteeism;//缺勤次数
        private double askLeave;  //请假时长
        private double out;  //外出时长
        private int businessTrip;  //出差次数

        /**
         * Boolean fields use is-prefixed getters, following the JavaBeans convention, while the
         * other fields use get.
         */
        public boolean isAcross() {
            return across;
        }

        public void setAcross(boolean across) {
            this.across = across;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setJobs(boolean jobs) {
            this.jobs = jobs;
        }

        public void setLengthTime(double lengthTime) {
            this.lengthTime = lengthTime;
        }

        public void setOvertime(double overtime) {
            this.overtime = overtime;
        }

        public void setBeLate(double beLate) {
            this.beLate = beLate;
        }

        public void setLeaveEarly(double leaveEarly) {
            this.leaveEarly = leaveEarly;
        }

        public void setDrainSign(int drainSign) {
            this.drainSign = drainSign;
        }

        public void setAbsenteeism(int absenteeism) {
            this.absenteeism = absenteeism;
        }

        public void setAskLeave(double askLeave) {
            this.askLeave = askLeave;
        }

        public void setOut(double out) {
            this.out = out;
        }

        public void setBusinessTrip(int businessTrip) {
            this.businessTrip = businessTrip;
        }

        public User getUser() {
            return user;
        }

        public String getDate() {
            return date;
        }

        public boolean isJobs() {
            return jobs;
        }

        public double getLengthTime() {
            return lengthTime;
        }

        public double getOvertime() {
            return overtime;
        }

        public double getBeLate() {
            return beLate;
        }

        public double getLeaveEarly() {
            return leaveEarly;
        }

        public int getDrainSign() {
            return drainSign;
        }

        public int getAbsenteeism() {
            return absenteeism;
        }

        public double getAskLeave() {
            return askLeave;
        }

        public double getOut() {
            return out;
        }

        public int getBusinessTrip() {
            return businessTrip;
        }
    }
}
