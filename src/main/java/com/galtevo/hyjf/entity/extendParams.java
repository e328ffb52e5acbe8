/*
 * Empty class without members; OrderData keeps extendParams as a String.
 */
package com.galtevo.hyjf.entity;

public class extendParams {
}
