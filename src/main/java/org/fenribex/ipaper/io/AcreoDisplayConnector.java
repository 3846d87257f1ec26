package org.fenribex.ipaper.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

/**
 * This class represents the interface to Acreo Display Connector box which in
 * turn is connected to Acreo Displays.
 */
public class AcreoDisplayConnector extends Thread
{
	
// ------------------------------------------------------------------------------------------------- public enum
	
	public enum MODE
	{
		/**
		 * HIGHLIGHT_IN and HIGHLIGHT_OUT decide which direction is sent first. The pulse threads
		 * switch off by sending the opposite direction.
		 */
		HIGHLIGHT_IN,
		HIGHLIGHT_OUT
	};
	
// ------------------------------------------------------------------------------------------------------ constants
	
	private static final Logger LOGGER = Logger.getLogger(AcreoDisplayConnector.class.getName());
	
	// time needed to change status
	private static final long SWITCH_ON_INTERVAL = 5000;
	
	/**
	 * Wait in stopThread between the opposite-direction command and switching the controller off.
	 */
	private static final long SWITCH_OFF_INTERVAL = 2500;
	
	/**
	 * After the first 5000 ms hold, the pulse threads repeat 2000 ms on and 500 ms off until
	 * stopped.
	 */
	private static final long PULSE_ON_INTERVAL = 2000;
	
	private static final long PULSE_OFF_INTERVAL = 500;
	
	// time between commands
	private static final long COMMAND_TIMEOUT = 500;
	
	private static final int DEFAULT_BAUDRATE = 9600;
	
	private static final String DEFAULT_PORT = "COM14";
	
	private static final String DEFAULT_DEVICE_NAME = "Acreo Display Connector";
	
	// some bytes
	private static final int INIT_SEQUENCE = 50;
	
	/**
	 * Written once by close before the port is released. OutputStream.write keeps the low 8 bits,
	 * so values up to 255 go out unchanged.
	 */
	private static final int DETACH_SEQUENCE = 192;
	
	/**
	 * Each controller has two bits. TRUE uses bit 0 for in and bit 1 for out; FALSE uses the
	 * reverse, so FALSE_IN equals TRUE_OUT.
	 */
	private static final int TRUE_IN = 1;
	
	private static final int TRUE_OUT = 2;
	
	private static final int FALSE_IN = 2;
	
	private static final int FALSE_OUT = 1;
	
	/**
	 * Both bits clear: the switch-off methods send the controller off.
	 */
	private static final int RESET = 0;
	
// ----------------------------------------------------------------------------------------- instance variable
	
	boolean toogleTrue = false;
	
	boolean toogleFalse = false;
	
	// properties of the device
	private String portName;
	
	private int baudrate;
	
	private String deviceName;
	
	// the device port itself
	private SerialPort device;
	
	private OutputStream outputStream;
	
	private int lastCode = 0;
	
	/**
	 * The last command sent: bits 0-1 hold the FALSE controller and bits 2-3 the TRUE controller.
	 * Example: status 0110 gives FALSE 10 and TRUE 01.
	 */
	private int currentStatus = 0;
	
	private int currentTrueStatus = 0;
	
	private int currentFalseStatus = 0;
	
	private TrueThread trueThread;
	
	private FalseThread falseThread;
	
	/**
	 * Because this starts at 0, the first command never waits for the spacing interval.
	 */
	private long lastCommandTime = 0;
	
	/**
	 * Cleared while sendOutput runs. The switch methods spin on it before sending; they and
	 * sendOutput are synchronized, so a command is built from the status the last one left.
	 */
	private volatile boolean readyToSend = true;
	
// ------------------------------------------------------------------------------------------------ constructor
	
	public AcreoDisplayConnector() throws NoSuchPortException, UnsupportedCommOperationException, PortInUseException,
			IOException
	{
		
		this(DEFAULT_PORT, DEFAULT_BAUDRATE, DEFAULT_DEVICE_NAME);
		
	}
	
	public AcreoDisplayConnector(String portName) throws NoSuchPortException, UnsupportedCommOperationException,
			PortInUseException, IOException
	{
		
		this(portName, DEFAULT_BAUDRATE, DEFAULT_DEVICE_NAME);
		
	}
	
	public AcreoDisplayConnector(String portName, int baudrate, String deviceName) throws NoSuchPortException,
			UnsupportedCommOperationException, PortInUseException, IOException
	{
		
		this.portName = portName;
		this.baudrate = baudrate;
		this.deviceName = deviceName;
		init();
		
	}
	
// ---------------------------------------------------------------------------------------------- methods

	/**
	 * Initialises the serial port connection.
	 * 
	 * @throws NoSuchPortException if the port does not exist
	 * @throws IOException if the port is not available
	 * @throws PortInUseException if the port is in use
	 * @throws UnsupportedCommOperationException
	 */
	private void init() throws NoSuchPortException, UnsupportedCommOperationException, PortInUseException, IOException
	{
		
		LOGGER.info("initialising...");
		
		try
		{
			CommPortIdentifier portId = CommPortIdentifier.getPortIdentifier(portName);
			// Waits up to 2000 ms to open the port. The port is claimed under DEFAULT_DEVICE_NAME;
			// deviceName only appears in the log.
			this.device = (SerialPort) portId.open(DEFAULT_DEVICE_NAME, 2000);
			this.outputStream = device.getOutputStream();
			device.setSerialPortParams(baudrate, SerialPort.DATABITS_8, SerialPort.STOPBITS_1,
					SerialPort.PARITY_NONE);
			device.notifyOnOutputEmpty(true);
			LOGGER.info(deviceName + " initialised: port = " + portName + ", baud = " + baudrate);
			LOGGER.info("Sending init sequence...");
			// Sent after the port parameters are set, so the byte goes out at the configured baud
			// rate. A failed write is only logged, and construction still succeeds.
			sendInitSequence();
			
		}
		catch (NoSuchPortException e)
		{
			LOGGER.log(Level.SEVERE, "Port " + portName + " does not exist", e);
			throw e;
		}
		catch (IOException e)
		{
			device.close();
			throw e;
		}
		catch (PortInUseException e)
		{
			LOGGER.log(Level.SEVERE, "Port " + portName + " is already in use", e);
			throw e;
		}
		catch (UnsupportedCommOperationException e)
		{
			LOGGER.log(Level.SEVERE, "UnsupportedCommOperationException", e);
			device.close();
			throw e;
		}
	}
	
	/**
	 * Does nothing, so starting this thread returns at once. The work runs in the pulse threads
	 * and the console.
	 */
	public void run()
	{}
	
	/**
	 * Writes one command and keeps at least COMMAND_TIMEOUT between writes. If the last write was
	 * 200 ms ago, it sleeps 300 ms first. An interrupted wait is printed and the write goes out
	 * early. If the write fails it returns false and the status is left unchanged. A pulse thread
	 * that has been stopped sends nothing more.
	 */
	private synchronized boolean sendOutput(int output)
	{
		
		if (Thread.currentThread().isInterrupted())
			return false;
		readyToSend = false;
		
		long deltaT = System.currentTimeMillis() - lastCommandTime;
		
		if (deltaT < COMMAND_TIMEOUT)
		{
			try
			{
				LOGGER.warning("Waiting to issue next command");
				Thread.sleep(COMMAND_TIMEOUT - deltaT);
			}
			catch (InterruptedException e)
			{
				
				e.printStackTrace();
			}
		}
		
		lastCommandTime = System.currentTimeMillis();
		try
		{
			outputStream.write(output);
			currentStatus = output;
			currentFalseStatus = MaskFalse(currentStatus);
			currentTrueStatus = currentStatus >> 2;
			
			LOGGER.info("Sending command " + this.get4BitsBinaryRepresentation(output) + " --> "
					+ this.get4BitsBinaryRepresentation(currentStatus));
			readyToSend = true;
			return true;
		}
		catch (IOException e)
		{
			LOGGER.log(Level.SEVERE, "IOException", e);
			readyToSend = true;
			return false;
		}
	}
	
	private boolean sendInitSequence()
	{
		
		try
		{
			outputStream.write(INIT_SEQUENCE);
			return true;
		}
		catch (IOException e)
		{
			LOGGER.log(Level.SEVERE, "IOException", e);
			return false;
		}
	}
	
	private synchronized boolean switchTrueControllerIn()
	{
		
		// The new TRUE bits are TRUE_IN. appendCurrentFalse then places them in bits 2-3.
		int trueController = TRUE_IN;
		int command = appendCurrentFalse(trueController);
		while (!readyToSend) ;
		return sendOutput(command);
	}
	
	private synchronized boolean switchTrueControllerOut()
	{
		
		int trueController = TRUE_OUT;
		int command = appendCurrentFalse(trueController);
		while (!readyToSend) ;
		return sendOutput(command);
	}
	
	private synchronized boolean switchOffTrueController()
	{
		
		int trueController = RESET;
		int command = appendCurrentFalse(trueController);
		while (!readyToSend) ;
		return sendOutput(command);
	}
	
	private synchronized boolean switchFalseControllerIn()
	{
		
		int falseController = FALSE_IN;
		int command = appendCurrentTrue(falseController);
		while (!readyToSend) ;
		return sendOutput(command);
	}
	
	private synchronized boolean switchFalseControllerOut()
	{
		
		int falseController = FALSE_OUT;
		int command = appendCurrentTrue(falseController);
		while (!readyToSend) ;
		return sendOutput(command);
	}
	
	private synchronized boolean switchOffFalseController()
	{
		
		int falseController = RESET;
		int command = appendCurrentTrue(falseController);
		while (!readyToSend) ;
		return sendOutput(command);
	}
	
	private final byte MaskTrue(int s)
	{
		return (byte) (0x0C & (byte) s);
	}
	
	/**
	 * Keeps bits 0-1, the FALSE field. Example: 1110 gives 0010.
	 */
	private final byte MaskFalse(int s)
	{
		return (byte) (0x03 & (byte) s);
	}
	
	/**
	 * Shifts the TRUE bits into bits 2-3 and ORs in the current FALSE bits. Example: TRUE 01 with
	 * FALSE 10 gives 0110.
	 */
	private int appendCurrentFalse(int output)
	{
		
		int shiftetOutput = output << 2;
		int command = shiftetOutput | currentFalseStatus;
		
		return command;
	}
	
	private int appendCurrentTrue(int output)
	{
		
		int shiftetTrue = currentTrueStatus << 2;
		int command = output | shiftetTrue;
		return command;
	}
	
	/**
	 * Drives the TRUE controller. It sends one command in the chosen mode and holds for 5000 ms,
	 * then pulses 2000 ms on and 500 ms off until stopThread is called.
	 */
	private class TrueThread extends Thread
	{
		
		boolean interrupted = false;
		
		MODE mode;
		
		public TrueThread(MODE mode)
		{
			this.mode = mode;
		}
		
		public void run()
		{
			try
			{
				LOGGER.info("Switching on TRUE...");
				if (mode.equals(MODE.HIGHLIGHT_IN))
					switchTrueControllerIn();
				else switchTrueControllerOut();
				sleep(SWITCH_ON_INTERVAL);
				
				// switch off
				if (mode.equals(MODE.HIGHLIGHT_IN))
					switchTrueControllerOut();
				else switchTrueControllerIn();
				sleep(PULSE_OFF_INTERVAL);
				
				while (!interrupted)
				{
					// switch on
					if (mode.equals(MODE.HIGHLIGHT_IN))
						switchTrueControllerIn();
					else switchTrueControllerOut();
					Thread.sleep(PULSE_ON_INTERVAL);
					
					// switch off
					if (mode.equals(MODE.HIGHLIGHT_IN))
						switchTrueControllerOut();
					else switchTrueControllerIn();
					Thread.sleep(PULSE_OFF_INTERVAL);
				}
			}
			catch (InterruptedException e)
			{}
			
		}
		
		/**
		 * Sets the flag and wakes a sleeping thread, which then ends without sending again.
		 */
		public void interrupt()
		{
			interrupted = true;
			super.interrupt();
		}
		
		/**
		 * Runs on the caller's thread and blocks for about SWITCH_OFF_INTERVAL plus command
		 * spacing. The synchronized public switch methods hold the lock during that time. A thread
		 * already stopped, still waiting for that lock, is not switched off again.
		 */
		public void stopThread()
		{
			if (interrupted)
				return;
			interrupt();
			LOGGER.info("Switching off TRUE...");
			if (mode.equals(MODE.HIGHLIGHT_IN))
				switchTrueControllerOut();
			else switchTrueControllerIn();
			try
			{
				Thread.sleep(SWITCH_OFF_INTERVAL);
			}
			catch (InterruptedException e)
			{}
			switchOffTrueController();
		}
	}
	
	/**
	 * Same sequence as TrueThread, applied to the FALSE controller bits.
	 */
	private class FalseThread extends Thread
	{
		
		boolean interrupted = false;
		
		MODE mode;
		
		public FalseThread(MODE mode)
		{
			this.mode = mode;
		}
		
		public void run()
		{
			try
			{
				LOGGER.info("Switching on FALSE...");
				if (mode.equals(MODE.HIGHLIGHT_IN))
					switchFalseControllerIn();
				else switchFalseControllerOut();
				sleep(SWITCH_ON_INTERVAL);
				
				// switch off
				if (mode.equals(MODE.HIGHLIGHT_IN))
					switchFalseControllerOut();
				else switchFalseControllerIn();
				sleep(PULSE_OFF_INTERVAL);
				
				while (!interrupted)
				{
					// switch on
					if (mode.equals(MODE.HIGHLIGHT_IN))
						switchFalseControllerIn();
					else switchFalseControllerOut();
					Thread.sleep(PULSE_ON_INTERVAL);
					
					// switch off
					if (mode.equals(MODE.HIGHLIGHT_IN))
						switchFalseControllerOut();
					else switchFalseControllerIn();
					Thread.sleep(PULSE_OFF_INTERVAL);
				}
			}
			catch (InterruptedException e)
			{}
			
		}
		
		public void interrupt()
		{
			interrupted = true;
			super.interrupt();
		}
		
		public void stopThread()
		{
			if (interrupted)
				return;
			interrupt();
			LOGGER.info("Switching off FALSE...");
			if (mode.equals(MODE.HIGHLIGHT_IN))
				switchFalseControllerOut();
			else switchFalseControllerIn();
			try
			{
				Thread.sleep(SWITCH_OFF_INTERVAL);
			}
			catch (InterruptedException e)
			{}
			switchOffFalseController();
		}
	}
	
	/**
	 * A TRUE thread still running is stopped first, so only the newest one pulses.
	 */
	public synchronized void switchOnTrue(MODE mode)
	{
		
		if (trueThread != null && trueThread.isAlive())
		{
			trueThread.stopThread();
		}
		trueThread = new TrueThread(mode);
		trueThread.start();
	}
	
	public synchronized void switchOnBoth(MODE trueMode, MODE falseMode)
	{
		
		if (trueThread != null && trueThread.isAlive())
		{
			trueThread.stopThread();
		}
		if (falseThread != null && falseThread.isAlive())
		{
			falseThread.stopThread();
		}
		trueThread = new TrueThread(trueMode);
		trueThread.start();
		falseThread = new FalseThread(falseMode);
		falseThread.start();
		
	}
	
	public synchronized void switchOffBoth()
	{
		
		if (trueThread != null && trueThread.isAlive())
		{
			trueThread.stopThread();
		}
		if (falseThread != null && falseThread.isAlive())
		{
			falseThread.stopThread();
		}
	}
	
	public synchronized void switchOffTrue()
	{
		
		if (trueThread != null && trueThread.isAlive())
		{
			trueThread.stopThread();
		}
		
	}
	
	public synchronized void switchOnFalse(MODE mode)
	{
		
		if (falseThread != null && falseThread.isAlive())
		{
			falseThread.stopThread();
		}
		falseThread = new FalseThread(mode);
		falseThread.start();
		
	}
	
	public synchronized void switchOffFalse()
	{
		
		if (falseThread != null && falseThread.isAlive())
		{
			falseThread.stopThread();
		}
	}
	
	/**
	 * Sends the detach byte and ignores write errors, then releases the port.
	 */
	public void close()
	{
		
		LOGGER.info("Detaching USB Graphics...");
		try
		{
			outputStream.write(DETACH_SEQUENCE);
		}
		
		catch (IOException e)
		{}
		device.close();
	}
	
	public void startConsole()
	{
		
		new Console().start();
	}
	
	/**
	 * Test console. Each line that parses as an int goes to sendOutput and becomes the status.
	 * The line q closes the port and ends the console, the end of input ends it too, and any
	 * other text is ignored.
	 */
	private class Console extends Thread
	{
		
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		
		String input = "";
		
		public void run()
		{
			try
			{
				// Two-second pause before the first prompt.
				Thread.sleep(2000);
			}
			catch (InterruptedException e1)
			{
			}
			while (true)
			{
				try
				{
					System.out.flush();
					
					System.out.print("Console> ");
					
					System.out.flush();
					input = in.readLine();
					if (input == null)
						return;
					
					int command = Integer.parseInt(input);
					System.out.println("Executing command '" + input + "'...");
					sendOutput(command);
					
				}
				catch (IOException e)
				{
				}
				catch (NumberFormatException e)
				{
					if (input.equals("q"))
					{
						System.out.println("Exiting...");
						AcreoDisplayConnector.this.close();
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Left-pads with zeros to at least four digits: 5 gives 0101. Wider values are not cut, so 50
	 * gives 110010.
	 */
	private String get4BitsBinaryRepresentation(int value)
	{
		
		String binaryValue = Integer.toBinaryString(value);
		while (binaryValue.length() < 4)
		{
			binaryValue = "0" + binaryValue;
		}
		return binaryValue;
		
	}
	
	private String get2BitsBinaryRepresentation(int value)
	{
		
		String binaryValue = Integer.toBinaryString(value);
		while (binaryValue.length() < 2)
		{
			binaryValue = "0" + binaryValue;
		}
		return binaryValue;
		
	}
	
	public static void main(String[] args) throws InterruptedException, IOException, NoSuchPortException,
			UnsupportedCommOperationException, PortInUseException
	{
		
		// Demo: pulses TRUE for 15 s in each mode, then closes the port and exits.
		AcreoDisplayConnector acreo = new AcreoDisplayConnector("COM14");
		acreo.start();
		acreo.startConsole();
		acreo.switchOnTrue(MODE.HIGHLIGHT_OUT);
		Thread.sleep(15000);
		acreo.switchOffTrue();
		acreo.switchOnTrue(MODE.HIGHLIGHT_IN);
		Thread.sleep(15000);
		acreo.switchOffTrue();
		Thread.sleep(5000);
		acreo.close();
		
		System.exit(0);
	}
	
}
