/*
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
package com.ixtanex.app.module.user.event;

public class RegisterEvent {
}
