/*
 * Stores a recovery code for a username and finds the username for a code. It also removes every
 * entry with a given code.
 */
package de.lorberex.jaws.service.impl;

import de.lorberex.jaws.dao.PasswortRecoveryDao;
import de.lorberex.jaws.model.benutzerverwaltung.PasswortRecovery;
import de.lorberex.jaws.service.PasswordRecoveryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class PasswordRecoveryServiceImpl implements PasswordRecoveryService {

    @Autowired
    private PasswortRecoveryDao recoveryDao;

    @Override
    public void saveRecoveryCode(String code, String username) {
        PasswortRecovery recovery = new PasswortRecovery();
        recovery.setCode(code);
        recovery.setUsername(username);
        // Saves without checking for an existing entry with the same code.
        recoveryDao.persist(recovery);
    }

    @Override
    public String getUsernameForCode(String code) {
        List<PasswortRecovery> treffer = recoveryDao.findByField("code", code);
        // Returns null for an unknown code and the first entry's username when the code occurs
        // more than once.
        return treffer.isEmpty() ? null : treffer.get(0).getUsername();
    }

    @Override
    public void deleteCode(String code) {
        // Removes every entry with the code; an unknown code removes nothing.
        for (PasswortRecovery recovery : recoveryDao.findByField("code", code)) {
            recoveryDao.remove(recovery);
        }
    }
}
