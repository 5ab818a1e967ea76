/*
 * Public class with no fields or methods.
 */
package com.calrator.components.rxjava.exception;

public class ApiErrorFunc {
}
