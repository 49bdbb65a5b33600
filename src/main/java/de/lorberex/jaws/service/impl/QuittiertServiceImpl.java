/*
 * Returns all completed receipts, newest first; equal timestamps are ordered by id descending so
 * their order is fixed.
 */
package de.lorberex.jaws.service.impl;

import de.lorberex.jaws.dao.MeldungDao;
import de.lorberex.jaws.model.meldewesen.Quittung;
import de.lorberex.jaws.service.QuittiertService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class QuittiertServiceImpl implements QuittiertService {

    @Autowired
    private MeldungDao meldungDao;

    @Override
    public List<Quittung> findAllConfirmed() {
        return meldungDao.getEm().createQuery("select q from Quittung q where q.quittiert = true"
                + " order by q.zeitstempel desc, q.id desc", Quittung.class).getResultList();
    }
}
