package de.lorberex.jaws.dao;

import de.lorberex.jaws.model.texte.UiText;

import org.springframework.stereotype.Repository;

/**
 * DAO der Oberflächen- und Mailtexte.
 */
@Repository
public class UiTextDao extends GenericDao<UiText> {
}
