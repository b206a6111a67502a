/*
 * Empty class that declares no fields or methods.
 */
package com.ixtanex.app.module;

public class Package {

    }
