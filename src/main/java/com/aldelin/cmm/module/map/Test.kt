/*
 * Declares an empty class with no members, constructors or behavior.
 */
package com.aldelin.cmm.module.map

class Test
