package com.netease.nim.uikit.common.model;

/**
 * The user service's answer on whom the user may message; no field of it is read in this tree.
 */
public class ImMsgRelationInfo {
}
