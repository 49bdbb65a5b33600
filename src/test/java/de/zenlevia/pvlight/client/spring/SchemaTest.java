/*
 * Checks the schema built at startup: every JPA entity can be counted with a JPQL query. It also
 * checks that running the master data initializer again adds no rows to the role rights or the
 * account roles.
 */
package de.zenlevia.pvlight.client.spring;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.metamodel.EntityType;

import static org.junit.Assert.assertEquals;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.DataSourceInitializer;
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

    @Autowired
    private DataSource dataSource;

    @Autowired
    private DataSourceInitializer stammdaten;

    @Test
    public void jedeEntityHatIhreTabelle() {
        for (EntityType<?> entity : em.getMetamodel().getEntities()) {
            // getSingleResult runs the query; a missing table or column makes it throw and fails
            // the test.
            em.createQuery("select count(e) from " + entity.getName() + " e").getSingleResult();
        }
    }

    @Test
    public void stammdatenEinesWeiterenStartsVerdoppelnKeineZeilen() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String zaehlen = "select (select count(*) from sys_rolle_recht) + (select count(*) from sys_account_rolle)";
        Long vorher = jdbc.queryForObject(zaehlen, Long.class);
        // Runs the initializer's scripts again, as a second start would; the summed count of both
        // tables, for example 5 plus 1 giving 6, must not change.
        stammdaten.afterPropertiesSet();
        assertEquals(vorher, jdbc.queryForObject(zaehlen, Long.class));
    }
}
