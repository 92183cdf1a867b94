/*
 * Declares an empty bean class that has no fields or methods.
 */
package com.ixnoro.browser.bean;

public class SearchBean {
}
