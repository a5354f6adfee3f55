package com.aldelin.cmm.app.drugproblem.entry;

import java.io.Serializable;

/**
 * A drug-related problem found in a grid: the record that is signed for and replied to.
 */
public class DrugRelatedProblemFound implements Serializable {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
