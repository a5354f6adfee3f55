package com.aldelin.cmm.app.materiallibrary.entity;

import java.io.Serializable;

/**
 * A node of the material directory (a module or shared catalogue) that a material belongs to.
 */
public class DirectorySetting implements Serializable {
    private Long id;
    private String name;
}
