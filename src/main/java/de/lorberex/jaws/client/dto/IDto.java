package de.lorberex.jaws.client.dto;

import java.io.Serializable;

/**
 * Markiert die DTOs, die Dozer aus den Entities erzeugt und die Datatables anzeigen.
 */
public interface IDto extends Serializable {
}
