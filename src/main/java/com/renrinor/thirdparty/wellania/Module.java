/*
 * Empty public class with no fields or methods, so it carries no behavior.
 */
package com.renrinor.thirdparty.wellania;

public class Module {

}
