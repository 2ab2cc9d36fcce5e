// Stand-in for the ERP's Spring configuration: only what this project uses.
package br.com.jalvalio.calima.config;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.Database;
import org.springframework.orm.jpa.vendor.EclipseLinkJpaVendorAdapter;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * The host side of the library, as the ERP sets it up: a PostgreSQL DataSource from the settings,
 * the EclipseLink persistence unit "calima" over the ERP entities, a JPA transaction manager, and a
 * component scan of br.com.jalvalio.spedfiscal.
 *
 * <p>Settings, each read from the system property, else the environment variable, else the default:
 * spedfiscal.db.url / SPEDFISCAL_DB_URL (jdbc:postgresql://localhost:5432/spedfiscal),
 * spedfiscal.db.user / SPEDFISCAL_DB_USER (postgres), spedfiscal.db.password /
 * SPEDFISCAL_DB_PASSWORD (empty).
 *
 * <p>The entity classes are woven at build time (eclipselink.weaving=static): fetch graphs and lazy
 * attributes need woven classes.
 */
@Configuration
@EnableTransactionManagement
@ComponentScan("br.com.jalvalio.spedfiscal")
public class CalimaConfig {

    /** Name of the persistence unit that the DAOs' @PersistenceContext asks for. */
    public static final String PERSISTENCE_UNIT = "calima";

    /** Packages holding the ERP entities, mapped superclasses and converters. */
    static final String[] ENTITY_PACKAGES = {
            "br.com.jalvalio.calima.ger.model.entity",
            "br.com.jalvalio.calima.ger.model.converter",
            "br.com.jalvalio.calima.mlf.model.entity",
            "br.com.jalvalio.calima.mlf.model.converter",
            "br.com.jalvalio.calima.mfp.model.entity",
    };

    /**
     * The system property, else the environment variable, else the default.
     */
    static String setting(String property, String environmentVariable, String defaultValue) {
        String value = System.getProperty(property);
        if (value == null) {
            value = System.getenv(environmentVariable);
        }
        return value != null ? value : defaultValue;
    }

    @Bean
    public DataSource dataSource() {
        DriverManagerDataSource dataSource = new DriverManagerDataSource();
        dataSource.setDriverClassName("org.postgresql.Driver");
        dataSource.setUrl(setting("spedfiscal.db.url", "SPEDFISCAL_DB_URL", "jdbc:postgresql://localhost:5432/spedfiscal"));
        dataSource.setUsername(setting("spedfiscal.db.user", "SPEDFISCAL_DB_USER", "postgres"));
        dataSource.setPassword(setting("spedfiscal.db.password", "SPEDFISCAL_DB_PASSWORD", ""));
        return dataSource;
    }

    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource) {
        EclipseLinkJpaVendorAdapter vendorAdapter = new EclipseLinkJpaVendorAdapter();
        vendorAdapter.setDatabase(Database.POSTGRESQL);
        vendorAdapter.setGenerateDdl(false);
        vendorAdapter.setShowSql(false);

        Map<String, Object> properties = new HashMap<>();
        // Classes are woven by the build (see pom.xml), so no agent or LoadTimeWeaver is needed.
        properties.put("eclipselink.weaving", "static");
        // schema.sql creates the tables.
        properties.put("eclipselink.ddl-generation", "none");
        // No shared (second-level) cache: the database is also written by native SQL, by
        // f_calcular_inventario and by tests, and a shared cache would hand back stale entities.
        properties.put("eclipselink.cache.shared.default", "false");
        // Only warnings and errors: no SQL, no connection chatter.
        properties.put("eclipselink.logging.level", "WARNING");
        properties.put("eclipselink.logging.level.sql", "WARNING");
        properties.put("eclipselink.logging.parameters", "false");
        properties.put("eclipselink.logging.logger", "DefaultLogger");

        LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
        factory.setPersistenceUnitName(PERSISTENCE_UNIT);
        factory.setDataSource(dataSource);
        factory.setPackagesToScan(ENTITY_PACKAGES);
        factory.setJpaVendorAdapter(vendorAdapter);
        factory.setJpaPropertyMap(properties);
        return factory;
    }

    @Bean
    public PlatformTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
        return new JpaTransactionManager(entityManagerFactory);
    }
}
