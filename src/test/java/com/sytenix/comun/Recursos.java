package com.sytenix.comun;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Instala el archivo de mensajes de Comun donde UtilMessage lo lee, como lo hace el paso de
 * instalacion del README.
 */
public class Recursos {

	public static void instalaMensajes() throws Exception {
		// This is the fixed absolute directory that UtilMessage reads. The run needs write access
		// to create it.
		File oDirectorio = new File("/usr/sytenix/applications/resources/");
		oDirectorio.mkdirs();
		// REPLACE_EXISTING lets every test class call this again without failing on the copy
		// already there.
		Files.copy(new File("resources/messages_comun_es.xml").toPath(),
				new File(oDirectorio, "messages_comun_es.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
