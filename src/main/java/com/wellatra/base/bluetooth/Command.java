package com.wellatra.base.bluetooth;

public interface Command {
     /**
      * ESC J n: print and feed by n = 0x79 (121) units.
      */
     byte[] ESC_J_COMMAND = {0x1b, 0x4a, 0x79};
     byte[] DLE_DC4_COMMAND = {0x10, 0x14, 0x00, 0x00, 0x00};
     /**
      * ESC p 0 60 255: a pulse on drawer pin 2 opens the cash box.
      */
     byte[] OPEN_CASH_BOX = {0x1b, 0x70, 0x00, 0x3c, (byte) 0xff};
     /**
      * After the footer of a 58 mm ticket (no cutter): feed the paper out to tear it off.
      */
     byte[] FOOTER_58_SUFFIX = ESC_J_COMMAND;
}
