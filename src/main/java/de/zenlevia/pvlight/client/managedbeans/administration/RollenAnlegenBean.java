/*
 * An empty class with no fields or methods.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

public class RollenAnlegenBean {

}
