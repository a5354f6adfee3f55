package com.aldelin.cmm.app.newtasklist.activity.specialpopulation.drug_new;

import com.aldelin.cmm.app.newtasklist.bean.TaskListAttachFile;
import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.List;

/**
 * A visit task of a drug user (the newer drug-user visits): the drug user, the visit's form (with the
 * community rehabilitation team) and its visit and urinalysis photos, as its form reads it.
 */
public class DruggyTaskNew extends BaseDomain {
    private NewDruggy druggy;
    private long druggyId;
    private int status;
    private String address;
    private String familyTel;
    private PropertyDict druggyType;
    private PropertyDict druggyCurrentState;
    private PropertyDict riskLevel;
    private PropertyDict lifeResource;
    private int izSick;
    private int izEat;
    private int izUrinalysis;
    private int hasException;
    private String exception;
    private String conversation;
    private String attitude;
    private String teamLeader;
    private String teamManager;
    private String teamMenber;
    private String teamCardre;
    private String teamWorker;
    private String teamPolice;
    private String teamMedical;
    private String teamVolunteers;
    private String teamBehalf;
    private String teamGuardian;
    private List<TaskListAttachFile> druggyTaskFiles;
    private List<TaskListAttachFile> urinalysisFiles;

    public NewDruggy getDruggy() {
        return druggy;
    }

    public long getDruggyId() {
        return druggyId;
    }

    public int getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public String getFamilyTel() {
        return familyTel;
    }

    public PropertyDict getDruggyType() {
        return druggyType;
    }

    public PropertyDict getDruggyCurrentState() {
        return druggyCurrentState;
    }

    public PropertyDict getRiskLevel() {
        return riskLevel;
    }

    public PropertyDict getLifeResource() {
        return lifeResource;
    }

    public int getIzSick() {
        return izSick;
    }

    public int getIzEat() {
        return izEat;
    }

    public int getIzUrinalysis() {
        return izUrinalysis;
    }

    public int getHasException() {
        return hasException;
    }

    public String getException() {
        return exception;
    }

    public String getConversation() {
        return conversation;
    }

    public String getAttitude() {
        return attitude;
    }

    public String getTeamLeader() {
        return teamLeader;
    }

    public String getTeamManager() {
        return teamManager;
    }

    public String getTeamMenber() {
        return teamMenber;
    }

    public String getTeamCardre() {
        return teamCardre;
    }

    public String getTeamWorker() {
        return teamWorker;
    }

    public String getTeamPolice() {
        return teamPolice;
    }

    public String getTeamMedical() {
        return teamMedical;
    }

    public String getTeamVolunteers() {
        return teamVolunteers;
    }

    public String getTeamBehalf() {
        return teamBehalf;
    }

    public String getTeamGuardian() {
        return teamGuardian;
    }

    public List<TaskListAttachFile> getDruggyTaskFiles() {
        return druggyTaskFiles;
    }

    public List<TaskListAttachFile> getUrinalysisFiles() {
        return urinalysisFiles;
    }
}
