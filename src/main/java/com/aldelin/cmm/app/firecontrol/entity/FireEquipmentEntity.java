package com.aldelin.cmm.app.firecontrol.entity;

/** A kind of fire equipment and how many a unit has (the text typed in FireEquipmentDialog). */
public class FireEquipmentEntity {
    public String name;
    public String number;
}
