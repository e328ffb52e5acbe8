/*
 * Declares a class with no fields or methods.
 */
package com.galtevo.hyjf.entity;

public class SettleInfo {
}
