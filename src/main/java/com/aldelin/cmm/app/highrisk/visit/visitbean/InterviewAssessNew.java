/*
 * Declares the same eight interview-assessment string fields as InterviewAssess but builds on
 * FinalAssessmentNew instead, so the two classes share no code and a field added to one must be
 * added to the other by hand.
 */
package com.aldelin.cmm.app.highrisk.visit.visitbean;

/**
 * 访谈评估
 *
 */
public class InterviewAssessNew extends FinalAssessmentNew {
	/**
	 * Separate from InterviewAssess's serialVersionUID; serialized forms of the two classes are
	 * not interchangeable.
	 */
	private static final long serialVersionUID = 1L;
	// 填表时间
	private String addDate;
	// 访谈时间
	private String interviewDate;
	// 访谈地点
	private String address;
	// 谈话人
	private String speaker;
	// 访谈记录人
	private String recorder;
	// 监护人
	private String guardian;
	// 帮扶对象
	private String helpeder;
	// 谈话内容
	private String speakerContent;

	public String getAddDate() {
		return addDate;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	public String getInterviewDate() {
		return interviewDate;
	}

	public void setInterviewDate(String interviewDate) {
		this.interviewDate = interviewDate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSpeaker() {
		return speaker;
	}

	public void setSpeaker(String speaker) {
		this.speaker = speaker;
	}

	public String getRecorder() {
		return recorder;
	}

	public void setRecorder(String recorder) {
		this.recorder = recorder;
	}

	public String getGuardian() {
		return guardian;
	}

	public void setGuardian(String guardian) {
		this.guardian = guardian;
	}

	public String getHelpeder() {
		return helpeder;
	}

	public void setHelpeder(String helpeder) {
		this.helpeder = helpeder;
	}

    /**
     * Getter and setter pass the string through unchanged; null is returned until a value is set.
     */
    public String getSpeakerContent() {
        return speakerContent;
    }

    public void setSpeakerContent(String speakerContent) {
        this.speakerContent = speakerContent;
    }
}
