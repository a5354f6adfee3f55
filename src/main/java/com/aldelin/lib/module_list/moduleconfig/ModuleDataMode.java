/*
 * Enum of two module data modes, one of them named for XML.
 */
package com.aldelin.lib.module_list.moduleconfig;

public enum ModuleDataMode {
    Mode_XML,
    Mode_Other,
}
