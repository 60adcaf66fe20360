/*
 * Runs JmsUtil against an in-memory ActiveMQ broker. The connection factory and several queues are
 * bound in JNDI under the names JmsUtil is given, and one shared started connection and session
 * let each test read what JmsUtil sent. The tests cover properties and priority on single sends,
 * ordered batch sends, request/reply with and without a responder, serialization of
 * JmsTransportVO, and the error raised for an unbound factory.
 */
package com.sytenix.comun.jms.util;

import static org.junit.Assert.*;

import com.sytenix.comun.exception.ExceptionSystem;
import com.sytenix.comun.jms.util.helper.vo.JmsPropertiesVO;
import com.sytenix.comun.jms.util.helper.vo.JmsPropertyVO;
import com.sytenix.comun.jms.util.helper.vo.JmsTransportVO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class JmsUtilTest {

	/**
	 * Shared by all tests and created once in iniciaBroker. detieneBroker closes the connection
	 * before stopping the broker, so the client never outlives it.
	 */
	private static BrokerService oBroker;
	private static Connection oConexion;
	private static Session oSession;

	@BeforeClass
	public static void iniciaBroker() throws Exception {
		oBroker = new BrokerService();
		oBroker.setBrokerName("comun");
		// No persistence and no JMX, so the broker keeps nothing on disk and opens no management
		// port between runs.
		oBroker.setPersistent(false);
		oBroker.setUseJmx(false);
		oBroker.start();
		// create=false makes the factory connect to the broker already started above instead of
		// quietly starting a second, empty one.
		ActiveMQConnectionFactory oFactory = new ActiveMQConnectionFactory("vm://comun?create=false");
		InitialContext ic = new InitialContext();
		ic.bind("jms/Factory", oFactory);
		ic.bind("jms/Pedidos", new ActiveMQQueue("pedidos"));
		ic.bind("jms/Lote", new ActiveMQQueue("lote"));
		ic.bind("jms/Request", new ActiveMQQueue("request"));
		ic.bind("jms/Reply", new ActiveMQQueue("reply"));
		ic.bind("jms/SinRespuesta", new ActiveMQQueue("sinrespuesta"));
		oConexion = oFactory.createConnection();
		oSession = oConexion.createSession(false, Session.AUTO_ACKNOWLEDGE);
		// Without start the consumers created on this session would never be handed messages.
		oConexion.start();
	}

	@AfterClass
	public static void detieneBroker() throws Exception {
		oConexion.close();
		oBroker.stop();
	}

	private static TextMessage recibe(MessageConsumer pConsumer) throws Exception {
		// Waits up to five seconds. It returns null if nothing arrives, so a lost message shows up
		// as a failure in the test rather than a hang.
		return (TextMessage) pConsumer.receive(5000);
	}

	@Test
	public void sendMessageConPropiedadYPrioridad() throws Exception {
		// The consumer is created before sending and closed at the end, so the next send on the
		// same queue is not picked up by a leftover consumer.
		MessageConsumer oConsumer = oSession.createConsumer(new ActiveMQQueue("pedidos"));
		JmsPropertiesVO oProperties = new JmsPropertiesVO();
		JmsPropertyVO oProperty = new JmsPropertyVO();
		oProperty.setName("cliente");
		oProperty.setValue("ana");
		oProperties.add(oProperty);
		JmsUtil.SendMessage("jms/Factory", "jms/Pedidos", "pedido", oProperties, JmsConstant.PRIORIDAD_MENSAJE_ALTA);
		TextMessage oMensaje = recibe(oConsumer);
		assertEquals("pedido", oMensaje.getText());
		assertEquals("ana", oMensaje.getStringProperty("cliente"));
		// The high priority constant comes out as JMS priority 9. The overload with no properties
		// below gives 4 and no cliente property.
		assertEquals(9, oMensaje.getJMSPriority());

		JmsUtil.SendMessage("jms/Factory", "jms/Pedidos", "simple");
		oMensaje = recibe(oConsumer);
		assertEquals("simple", oMensaje.getText());
		assertNull(oMensaje.getStringProperty("cliente"));
		assertEquals(4, oMensaje.getJMSPriority());
		oConsumer.close();
	}

	@Test
	public void sendMessageBatchEntregaTodoEnOrden() throws Exception {
		MessageConsumer oConsumer = oSession.createConsumer(new ActiveMQQueue("lote"));
		Vector vMensajes = new Vector();
		vMensajes.addElement("m1");
		vMensajes.addElement("m2");
		vMensajes.addElement("m3");
		JmsUtil.SendMessageBatch("jms/Factory", "jms/Lote", vMensajes);
		assertEquals("m1", recibe(oConsumer).getText());
		assertEquals("m2", recibe(oConsumer).getText());
		assertEquals("m3", recibe(oConsumer).getText());
		oConsumer.close();

		// An unbound factory name with an empty or null batch is expected to return without
		// throwing, unlike the single send in the last test.
		JmsUtil.SendMessageBatch("jms/NoExiste", "jms/Lote", new Vector());
		JmsUtil.SendMessageBatch("jms/NoExiste", "jms/Lote", null);
	}

	@Test
	public void receiveMessageByRequestReplyRetornaLaRespuesta() throws Exception {
		// A second session is used because the listener runs on its own thread; it answers each
		// request on the JMSReplyTo destination the request carries, prefixing the text with eco.
		Session oSessionResponde = oConexion.createSession(false, Session.AUTO_ACKNOWLEDGE);
		MessageProducer oProductor = oSessionResponde.createProducer(null);
		oSessionResponde.createConsumer(new ActiveMQQueue("request")).setMessageListener(m -> {
			try {
				oProductor.send(m.getJMSReplyTo(), oSessionResponde.createTextMessage("eco " + ((TextMessage) m).getText()));
			} catch (Exception E) {
				throw new RuntimeException(E);
			}
		});
		assertEquals("eco hola", JmsUtil.receiveMessageByRequestReply("jms/Factory", "jms/Request", "jms/Reply", 5000, "hola"));
		oSessionResponde.close();

		// With nothing listening on that queue the call gives null once the 300 ms wait runs out.
		assertNull(JmsUtil.receiveMessageByRequestReply("jms/Factory", "jms/SinRespuesta", "jms/Reply", 300, "nadie"));
	}

	@Test
	public void jmsTransportVOViajaSerializado() throws Exception {
		JmsTransportVO oTransporte = new JmsTransportVO();
		Vector vPedido = new Vector();
		vPedido.addElement("pedido");
		oTransporte.setObjecto(vPedido);
		ByteArrayOutputStream oBytes = new ByteArrayOutputStream();
		new ObjectOutputStream(oBytes).writeObject(oTransporte);
		// The payload survives a round trip through Java serialization and comes back equal to the
		// original Vector.
		Object oLeido = new ObjectInputStream(new ByteArrayInputStream(oBytes.toByteArray())).readObject();
		assertEquals(vPedido, ((JmsTransportVO) oLeido).getObjecto());
	}

	@Test(expected = ExceptionSystem.class)
	public void factoryNoLigadaLanzaExceptionSystem() throws Exception {
		JmsUtil.SendMessage("jms/NoExiste", "jms/Pedidos", "pedido");
	}
}
