package com.sytenix.comun.jms.util;

import com.sytenix.comun.jms.util.helper.vo.JmsPropertiesVO;
import com.sytenix.comun.jndi.ServiceLocator;

import java.util.Enumeration;
import java.util.Vector;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

/**
 * Esta clase brinda los metodos de utilidad
 * del servicio de JMS, ofreciendo metodos para enviar
 * un mensaje a una cola, asi como recibir mensajes de una
 * cola.
 */
public class JmsUtil {

	
	/**
	 * Envia un mensaje a una cola.
	 * @param pJmsQueueConnectionFactory
	 * @param pQueueName
	 * @param pMsgTxt
	 * @param pProperties
	 * @param pMsgPriority 
	 * 		  Corresponde a la prioridad con la que se debe 
	 * 		  envia el mensaje a la cola.
	 * @throws Exception
	 */
	public static void SendMessage( 
		String pJmsQueueConnectionFactory,
		String pQueueName, 
		String pMsgTxt,
		JmsPropertiesVO pProperties,
		int pMsgPriority
		) throws Exception {

		// Only the connection is closed in finally; closing it also closes the session and sender
		// created from it.
		QueueConnection 	qcon 			= null;
		QueueSession 		qsession		= null;
		QueueSender 		qsender			= null;

		try {
	
			QueueConnectionFactory qconFactory = ServiceLocator.singleton()
				.getQueueConnectionFactory( pJmsQueueConnectionFactory );
			qcon 	   = qconFactory.createQueueConnection();
			// Non-transacted session, so the message is handed to the provider when send returns,
			// with no commit.
			qsession   = qcon.createQueueSession( false, Session.AUTO_ACKNOWLEDGE );
			Queue queue= ServiceLocator.singleton().getQueue( pQueueName );
			qsender    = qsession.createSender( queue );

			TextMessage message = qsession.createTextMessage( pMsgTxt );
			
			// pProperties must not be null; the overload without properties passes an empty
			// JmsPropertiesVO, so this loop runs zero times.
			Enumeration Enum = pProperties.getNames();
			while( Enum.hasMoreElements() )    {
				String pNameProperty = (String)Enum.nextElement();
				// Every property travels as a String property, whatever its value holds, under the
				// name it was stored with.
				message.setStringProperty( pNameProperty, pProperties.getProperty(pNameProperty).getValue() );
			}
			
			// Given to the sender, since send sets the message's JMSPriority from it (0..9, see JmsConstant).
			qsender.setPriority( pMsgPriority );
			// Starting the connection is only needed for receiving, but it does no harm before a
			// send.
			qcon.start();
			qsender.send(message);

			qsender.close();
			qsession.close();
			
	        } catch( JMSException e )  {
	        	throw e;
	        } catch( Exception e ) {
	        	throw e;
	        } finally { 
	            if( qcon!=null ) {
                        try {
                          qcon.close(); 
                        } catch( Exception e ){
                        // close() no debe lanzar excepcion
                        }
	            }
	        }
		}

	/**
	 * Envia un mensaje a una cola, sin propiedades y con prioridad media.
	 * @param pJmsQueueConnectionFactory
	 * @param pQueueName
	 * @param pMsgTxt
	 * @throws Exception
	 */
	public static void SendMessage( 
			String pJmsQueueConnectionFactory,String pQueueName, String pMsgTxt
		) throws Exception {
		
		// An empty property set and medium priority (4) give a plain message with the JMS default
		// priority.
		SendMessage( pJmsQueueConnectionFactory, pQueueName, pMsgTxt, new JmsPropertiesVO(), JmsConstant.PRIORIDAD_MENSAJE_MEDIA );
		}


	
	/**
	 * Envia un lote de mensajes a una cola.
	 * @param pJmsQueueConnectionFactory 
     * 		  Nombre JNDI de la fabrica de cola JMS
	 * 
	 * @param pQueueName
	 * 		  Nombre JNDI de la cola destino donde se depositaran los mensajes.
	 *  
	 * @param vMessages
	 * 		  Vector de mensajes a enviar a la cola JMS.
	 *   
	 * @throws Exception
	 */
	public static void SendMessageBatch( 
		String pJmsQueueConnectionFactory,
		String pQueueName, 
		Vector vMessages
		) throws Exception {

		QueueConnection 	qcon 			= null;
		QueueSession 		qsession		= null;
		QueueSender 		qsender			= null;

		// A null or empty vector returns early, so no connection is ever opened for it.
		if ( vMessages == null || vMessages.size() == 0 ) return;
		
		try {
	
			QueueConnectionFactory qconFactory = ServiceLocator.singleton()
				.getQueueConnectionFactory( pJmsQueueConnectionFactory );
			qcon 	   = qconFactory.createQueueConnection();
			// Transacted session: the sends in this batch belong to one session transaction.
			qsession   = qcon.createQueueSession( true, Session.AUTO_ACKNOWLEDGE );
			Queue queue= ServiceLocator.singleton().getQueue( pQueueName );
			qsender    = qsession.createSender( queue );

			qcon.start();
			
			Enumeration Enum = vMessages.elements();
			while( Enum.hasMoreElements() )    {
				// Every element must be a String, or the cast throws ClassCastException partway
				// through the batch.
				String newMsgTxt = (String)Enum.nextElement(); 
				TextMessage message = qsession.createTextMessage( newMsgTxt );
				qsender.send(message);
			}
			// Without the commit the transacted session rolls every send back on close.
			qsession.commit();

			qsender.close();
			qsession.close();
			
	        } catch( JMSException e )  {
	        	throw e;
	        } catch( Exception e ) {
	        	throw e;
	        } finally { 
	            if( qcon!=null ) {
	              try {
	            	  qcon.close(); 
	              } catch( JMSException e ){
	                // close() no debe lanzar excepcion
	              }
	            }
	        }
		}

	
	
	/**
	 * Envia un mensaje a una cola JMS de requerimientos y espera la respuesta
	 * en la cola JMS de respuesta. Antes de llamar a este metodo se debe garantizar
	 * que las colas JMS configuradas por el Despliegue (QueueConnectionFactory, QueueRequest, QueueReply), 
	 * esten ya instanciadas y configuradas de acuerdo.
	 * 
	 * La cola QueueReply se establece como destino de respuesta del mensaje enviado.
	 *  
	 * @param pJmsQueueConnectionFactory 
     * 		  Nombre JNDI de la fabrica de cola JMS
	 * 
	 * @param pQueueNameRequest
	 * 		  Nombre JNDI de la cola JMS donde se envian los requerimientos.
	 *  
	 * @param pQueueNameReply
	 * 		  Nombre JNDI de la cola JMS por donde se recibe la respuesta
	 * 
	 * @param pNroMilisWait
	 * 		  Nro de milis a esperar al mensaje de respuesta.
	 * 
	 * @param pMsgTxt
	 * 		  Corresponde al texto del mensaje a enviar a la cola 
	 *  
	 * @return String
	 * 		   Retorna el texto del mensaje de respuesta, o null si no se recibio respuesta.
	 * 
	 * @throws Exception
	 */
	public static String receiveMessageByRequestReply( 
		String pJmsQueueConnectionFactory,
		String pQueueNameRequest,
		String pQueueNameReply,
		int	   pNroMilisWait,
		String pMsgTxt
		) throws Exception {

		ConnectionFactory  	connectionFactory 	= null;
		QueueConnection 	qcon 			  	= null;
		QueueSession 		qsession			= null;
		Queue			 	QueueRequest		= null;
		Queue			 	QueueReply      	= null;
		QueueSender 		productor			= null;
		TextMessage 		outMessage			= null;
		MessageConsumer 	receptor			= null;
		TextMessage 		Result				= null;
		
		try {
	
			QueueConnectionFactory qconFactory = ServiceLocator.singleton()
			.getQueueConnectionFactory( pJmsQueueConnectionFactory );

			qcon = qconFactory.createQueueConnection();

			// Transacted so that the request send and the reply receive are each confirmed by
			// their own commit.
			qsession = qcon.createQueueSession( true, Session.AUTO_ACKNOWLEDGE );
			
			QueueRequest = ServiceLocator.singleton().getQueue( pQueueNameRequest );
			QueueReply = ServiceLocator.singleton().getQueue( pQueueNameReply );
			
			productor = qsession.createSender( QueueRequest );
			receptor  = qsession.createReceiver( QueueReply );

			outMessage = qsession.createTextMessage( pMsgTxt );
			
			// Tells the responder where to answer; it must be the same queue the receptor listens
			// on.
			outMessage.setJMSReplyTo( QueueReply );

			// The connection must be started before receive, or no reply would ever be delivered.
			qcon.start();
			
			productor.send(outMessage);
			// Commit before waiting: in a transacted session the request is not delivered until
			// commit, so without this the reply could never arrive.
			qsession.commit();
			
			// receive returns null on timeout, giving a null result; a wait of 0 blocks until a
			// message comes. A reply that is not a TextMessage throws ClassCastException.
			Result = (TextMessage)receptor.receive( pNroMilisWait );

			// Second commit acknowledges the received reply so it is removed from the reply queue.
			qsession.commit();
			
	        qsession.close();
	        } catch( JMSException e )  {
		        	throw e;
	        } catch ( Exception e ) {
	        	throw e;
	        } finally { 
	            if( qcon!=null ) {
	              try { 
	            	  qcon.close(); 
		          } catch( JMSException e ){
		                // close() no debe lanzar excepcion
		          }
	            }
	        }
	  
	        // Read after the connection is closed; the text is already held in the received
	        // message.
	        return ( Result != null )? Result.getText() : null;
	}
	
}
