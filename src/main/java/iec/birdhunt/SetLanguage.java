/*
 * Holds the user-facing text as instance fields: score and name labels, the about and help texts
 * with embedded line breaks, and the notice shown for a sideways screen.
 */
package iec.birdhunt;

public class SetLanguage
{

		String score="SCORE";
		String name="NAME";
		
		String aboutStr="Harbour Attack v1.0.0\nMobile Game\n" +
						"Copyright, 2014\n" +
						"Northwind Play Studio\n" +
						"www.studio.example\n" +
						"All rights reserved.\n" +
						"For feedback:\n" +
						"feedback@studio.example";
		/**
		 * Line breaks are written as \n and blank lines as \n\n inside the string.
		 */
		String helpStr="Take part in this historic battle to destroy the Axis’ Pacific Fleet to end the great war.\n"+
				"In a twist of events, the Allies is now returning the favour and attacking the Axis’ harbour. " +
				"Take part in this historic battle to destroy the Axis’ Pacific Fleet, to bring an early alternate " +
				"end to the great war.\n\n"+
				"Instructions:\n\n"+
				" - Select the desired TIME or STAGE mode.\n"+
				" - Use game wheel to move target sight left, right, up, down, and fire button to shoot.\n"+
				" - Your mission target, whether it is a battle ship or submarine, is given on the top right hand corner of the screen.\n"+
				" - DON'T shoot the wrong targets! Time will be lost (penalised) for each wrong shot!\n"+
				" - Each missed shot will also make you lose ammunition.\n"+
				" Game is over when all ammunition are lost, or when time runs out.";
		/**
		 * The same wording that MainCanvas.drawVerticalQuestion draws as three hard-coded lines.
		 */
		String vScreenTip = "This game doesn\u2019t support horizontal screen mode, please change to vertical screen mode.";
}
