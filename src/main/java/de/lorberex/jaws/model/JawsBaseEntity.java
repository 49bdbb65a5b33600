package de.lorberex.jaws.model;

import java.io.Serializable;

import javax.persistence.MappedSuperclass;

/**
 * Gemeinsame Basisklasse der JPA-Entities; die Ids legen die Entities selbst fest.
 */
@MappedSuperclass
public abstract class JawsBaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
