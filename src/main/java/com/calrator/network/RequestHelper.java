/*
 * Declares an empty class in the network package, with no fields or methods.
 */
package com.calrator.network;

public class RequestHelper {

}
