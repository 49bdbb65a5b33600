/*
 * Calls ZVMBean from the Spring context with null events, the way the page's register and
 * deregister buttons would. It checks that each call shows the message it receives: one text after
 * registering and another after deregistering. It also checks that hideMessages switches that
 * message off again.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * ZVM-An- und -Abmeldung, wie die Seite die Bean aufruft.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class ZVMBeanTest {

    @Autowired
    private ApplicationContext context;

    @Test
    public void anUndAbmeldenZeigenDieAntwortDesBackends() {
        ZVMBean bean = context.getBean(ZVMBean.class);
        bean.zvmAnmelden(null);
        assertTrue(bean.isShowMsg());
        assertEquals("Das PV-System ist bei der ZVM angemeldet.", bean.getMsg());
        bean.zvmAbmelden(null);
        assertEquals("Das PV-System ist bei der ZVM abgemeldet.", bean.getMsg());
        bean.hideMessages(null);
        assertFalse(bean.isShowMsg());
    }
}
