/*
 * Checks that ServiceLocator returns the object bound under each JNDI name, one lookup method per
 * kind of resource, and that a missing name or a wrongly typed object is reported as
 * ExceptionSystem with the catalog text for that lookup. All objects are bound once in liga, and
 * the message catalog is installed there too, because the failure texts come from it.
 */
package com.sytenix.comun.jndi;

import static org.junit.Assert.*;

import com.sytenix.comun.Recursos;
import com.sytenix.comun.exception.ExceptionSystem;
import com.sytenix.comun.exception.util.UtilException;

import java.lang.reflect.Proxy;
import java.net.URL;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.naming.InitialContext;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;

public class ServiceLocatorTest {

	/** Home local de un EJB, como lo ligaria el contenedor */
	public interface ClienteLocalHome extends EJBLocalHome {
	}

	/** Home remoto de un EJB, como lo ligaria el contenedor */
	public interface ClienteHome extends EJBHome {
	}

	private static Object proxy(Class pInterface) {
		// Builds an object that implements the given interface and whose methods all return null.
		// That is enough to pass instanceof checks on the home lookups.
		return Proxy.newProxyInstance(pInterface.getClassLoader(), new Class[] { pInterface }, (p, m, a) -> null);
	}

	@BeforeClass
	public static void liga() throws Exception {
		Recursos.instalaMensajes();
		InitialContext ic = new InitialContext();
		ic.bind("sl/DataSource", new JdbcDataSource());
		ic.bind("sl/Url", new URL("http://localhost/comun"));
		ic.bind("sl/Boolean", Boolean.TRUE);
		ic.bind("sl/String", "valor");
		// The broker address only creates an embedded broker on the first connection, and these
		// tests never connect. The factory implements both the queue and the topic factory
		// interfaces, so one object is bound under both names.
		ActiveMQConnectionFactory oFactory = new ActiveMQConnectionFactory("vm://sl?broker.persistent=false");
		ic.bind("sl/QueueFactory", oFactory);
		ic.bind("sl/TopicFactory", oFactory);
		ic.bind("sl/Queue", new ActiveMQQueue("cola"));
		ic.bind("sl/Topic", new ActiveMQTopic("topico"));
		ic.bind("sl/LocalHome", proxy(ClienteLocalHome.class));
		ic.bind("sl/RemoteHome", proxy(ClienteHome.class));
	}

	@Test
	public void cadaBusquedaRetornaLoLigado() throws Exception {
		ServiceLocator oLocator = ServiceLocator.singleton();
		InitialContext ic = new InitialContext();
		// assertSame checks that the locator hands back the bound object itself; the URL, Boolean
		// and String lookups are compared by value.
		assertSame(ic.lookup("sl/DataSource"), oLocator.getDataSource("sl/DataSource"));
		assertEquals(new URL("http://localhost/comun"), oLocator.getUrl("sl/Url"));
		assertTrue(oLocator.getBoolean("sl/Boolean"));
		assertEquals("valor", oLocator.getString("sl/String"));
		assertSame(ic.lookup("sl/QueueFactory"), oLocator.getQueueConnectionFactory("sl/QueueFactory"));
		assertSame(ic.lookup("sl/TopicFactory"), oLocator.getTopicConnectionFactory("sl/TopicFactory"));
		assertEquals("cola", oLocator.getQueue("sl/Queue").getQueueName());
		assertEquals("topico", oLocator.getTopic("sl/Topic").getTopicName());
		assertTrue(oLocator.getLocalHome("sl/LocalHome") instanceof ClienteLocalHome);
		// The remote home lookup also takes the interface class, and the result must be an
		// instance of it.
		assertTrue(oLocator.getRemoteHome("sl/RemoteHome", ClienteHome.class) instanceof ClienteHome);
	}

	@Test
	public void nombreNoLigadoODeOtroTipoLanzaExceptionSystem() throws Exception {
		try {
			// An unbound name becomes ExceptionSystem, and its text names the queueName input with
			// the requested name.
			ServiceLocator.singleton().getQueue("sl/NoExiste");
			fail();
		} catch (ExceptionSystem E) {
			assertEquals("No se pudo obtener la cola: queueName = sl/NoExiste", UtilException.getTxtException(E));
		}
		try {
			ServiceLocator.singleton().getDataSource("sl/String");
			fail();
		} catch (ExceptionSystem E) {
			// A name bound to a String asked for as a DataSource keeps the ClassCastException as
			// the cause, and its text uses the dataSourceName input.
			assertTrue(E.getExceptionVO().getException() instanceof ClassCastException);
			assertEquals("No se pudo obtener el DataSource: dataSourceName = sl/String", UtilException.getTxtException(E));
		}
	}
}
