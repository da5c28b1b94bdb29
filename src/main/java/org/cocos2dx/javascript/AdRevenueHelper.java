/*
 * Declares AdRevenueHelper as an abstract class that has no fields or methods.
 */
package org.cocos2dx.javascript;

public abstract class AdRevenueHelper {}
