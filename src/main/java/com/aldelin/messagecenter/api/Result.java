package com.aldelin.messagecenter.api;

import java.util.HashMap;

/**
 * The message agent's JSON answer: code (0 = ok), msg and data.
 */
public class Result extends HashMap<String, Object> {
}
