/*
 * Operator type label with a single constant, SYSTEM.
 */
package com.af.v4.system.common.log.enums;

public enum OperatorType {
    SYSTEM
}
