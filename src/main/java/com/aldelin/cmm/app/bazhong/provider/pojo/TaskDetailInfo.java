package com.aldelin.cmm.app.bazhong.provider.pojo;

import com.aldelin.cmm.app.bazhong.provider.pojo.item.ItemVo;
import java.io.Serializable;
import java.util.List;

/**
 * A task with what it is about: its state (settle 0 open, 1 done), the person, the clue or the disputed fields, and its history.
 */
public class TaskDetailInfo implements Serializable {
    private Long id;
    private Integer settle;
    private String createDate;
    private PeopleInfo specialMentalpatients;
    private ClueInfo specialWeChatClue;
    private SpecialRecording specialRecording;
    private List<SpecialRecording> history;
    private List<ItemVo> items;
    private String urgentStr;

    public Long getId() {
        return id;
    }

    public Integer getSettle() {
        return settle;
    }

    public String getCreateDate() {
        return createDate;
    }

    public PeopleInfo getSpecialMentalpatients() {
        return specialMentalpatients;
    }

    public ClueInfo getSpecialWeChatClue() {
        return specialWeChatClue;
    }

    public SpecialRecording getSpecialRecording() {
        return specialRecording;
    }

    public List<SpecialRecording> getHistory() {
        return history;
    }

    public List<ItemVo> getItems() {
        return items;
    }
}
