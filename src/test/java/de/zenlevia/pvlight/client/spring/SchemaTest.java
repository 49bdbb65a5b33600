package de.zenlevia.pvlight.client.spring;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.metamodel.EntityType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Beim Start legt Hibernate die Tabelle jeder Entity an: jede lässt sich abfragen.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class SchemaTest {

    @PersistenceContext
    private EntityManager em;

    @Test
    public void jedeEntityHatIhreTabelle() {
        for (EntityType<?> entity : em.getMetamodel().getEntities()) {
            em.createQuery("select count(e) from " + entity.getName() + " e").getSingleResult();
        }
    }
}
