/*
 * Builds the Spring context for the whole program. The placeholder configurer resolves ${...}
 * settings, which is how db_url reaches the data source. The entity manager factory uses that data
 * source to map the entities in com.dalveza.domain through Hibernate, and the transaction manager
 * drives transactions through that factory. The Velocity engine reads templates from the classpath
 * root. main starts the context, registers its shutdown hook and then creates the staging
 * directory that PropertyUtility names.
 */
package com.dalveza.config;

import com.dalveza.service.PropertyUtility;

import java.io.File;
import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.jboss.logging.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.ui.velocity.VelocityEngineFactoryBean;

/**
 * Starts the FontLink Module: the database, JPA, transactions, mail templates and every
 * service, validator and scheduled task under com.dalveza. Settings come from
 * fontlink.properties; a system property of the same name overrides each of them.
 */
@Configuration
@ComponentScan("com.dalveza")
@EnableTransactionManagement
@PropertySource("classpath:fontlink.properties")
public class ApplicationConfig {

    private static final Logger LOGGER = Logger.getLogger(ApplicationConfig.class);

    @Bean
    public static PropertySourcesPlaceholderConfigurer propertyPlaceholderConfigurer() {
        return new PropertySourcesPlaceholderConfigurer();
    }

    /**
     * DriverManagerDataSource opens a new connection for each request and keeps no pool; only the
     * URL is passed to it.
     */
    @Bean
    public DataSource dataSource(@Value("${db_url}") String url) {
        return new DriverManagerDataSource(url);
    }

    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(final DataSource dataSource) {
        // The subclass runs the script only after super.afterPropertiesSet(), because that call
        // starts Hibernate, which applies the schema update first.
        LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean() {
            @Override
            public void afterPropertiesSet() {
                super.afterPropertiesSet();
                // Seeds the UTS row once the schema is made, before any DAO can read it.
                DatabasePopulatorUtils.execute(new ResourceDatabasePopulator(new ClassPathResource("uts.sql")), dataSource);
            }
        };
        factory.setDataSource(dataSource);
        factory.setPackagesToScan("com.dalveza.domain");
        factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
        Properties jpaProperties = new Properties();
        // With update, Hibernate creates missing tables and columns from the entity mappings at
        // start-up and does not drop existing ones.
        jpaProperties.setProperty("hibernate.hbm2ddl.auto", "update");
        factory.setJpaProperties(jpaProperties);
        return factory;
    }

    @Bean
    public JpaTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
        return new JpaTransactionManager(entityManagerFactory);
    }

    @Bean
    public VelocityEngineFactoryBean velocityEngine() {
        VelocityEngineFactoryBean factory = new VelocityEngineFactoryBean();
        factory.setResourceLoaderPath("classpath:/");
        // false makes Velocity load templates through Spring's resource loader, so they are found
        // inside a jar as well as on disk.
        factory.setPreferFileSystemAccess(false);
        return factory;
    }

    public static void main(String[] args) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ApplicationConfig.class);
        context.registerShutdownHook();
        // Runs after the context is up because PropertyUtility is a bean; mkdirs also creates any
        // missing parent directories.
        new File(context.getBean(PropertyUtility.class).getStagingDir()).mkdirs();
        LOGGER.info("FontLink Module started.");
    }
}
