// Example host (stand-in for the adapter host program): loads a module, shows resource and operation screens, applies changes, runs it.
package example.host;

import com.appresso.ds.common.dp.OperationException;
import com.appresso.ds.common.dp.constraint.XMLInput;
import com.appresso.ds.common.kernel.modules.FileManager;
import com.appresso.ds.common.xmlfw.table.Column;
import com.appresso.ds.common.xmlfw.table.Row;
import com.appresso.ds.dp.spi.AdapterModuleComponent;
import com.appresso.ds.dp.spi.Operation;
import com.appresso.ds.dp.spi.OperationConfiguration;
import com.appresso.ds.dp.spi.OperationConfigurator;
import com.appresso.ds.dp.spi.OperationContext;
import com.appresso.ds.dp.spi.OperationFactory;
import com.appresso.ds.dp.spi.OperationIO;
import com.appresso.ds.dp.spi.ParameterObject;
import com.appresso.ds.dp.spi.Resource;
import com.appresso.ds.dp.spi.ResourceConfiguration;
import com.appresso.ds.dp.spi.ResourceContext;
import com.appresso.ds.dp.spi.ResourceFactory;
import com.appresso.ds.dp.spi.TransactionResource;
import com.appresso.ds.dp.spi.Transactional;

import java.io.File;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Usage: ExampleHost &lt;module component class&gt; &lt;operation name&gt; &lt;settings file&gt;
 * [--set KEY=VALUE ...] [--run [input.csv]] (an operation with no input runs with a bare --run)
 */
public final class ExampleHost {

	private static final Pattern CELL = Pattern.compile("(.+)\\.(\\d+)\\.(\\d+)");
	private static final Pattern COLUMN = Pattern.compile("<column name=\"([^\"]*)\" type=\"(\\d+)\"/>");

	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.err.println("usage: ExampleHost <module component class> <operation name> <settings file> [--set KEY=VALUE ...] [--run input.csv]");
			System.exit(2);
		}
		List<String[]> sets = new ArrayList<>();
		String run = null;
		for (int i = 3; i < args.length; i++) {
			if (args[i].equals("--set") && i + 1 < args.length && args[i + 1].contains("=")) {
				sets.add(args[++i].split("=", 2));
			} else if (args[i].equals("--run")) {
				run = i + 1 < args.length ? args[++i] : "";
			} else {
				throw new IllegalArgumentException("unknown argument " + args[i]);
			}
		}
		Properties settings = new Properties();
		try (Reader in = Files.newBufferedReader(Path.of(args[2]), StandardCharsets.UTF_8)) {
			settings.load(in);
		}

		// 1. the module
		AdapterModuleComponent module = (AdapterModuleComponent) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		Map<String, Resource> resources = new TreeMap<>();
		FileManager files = new FileManager(new File(settings.getProperty("host.files", "dataanywhere")));
		OperationContext context = new OperationContext(resources, files);
		ResourceContext resourceContext = new ResourceContext();
		System.out.println("== module " + args[0]);
		for (ResourceFactory f : module.getResourceFactories()) {
			System.out.println("resource factory " + f.getResourceName() + ": " + f.getResourceMetaData(resourceContext));
		}
		OperationFactory factory = null;
		for (OperationFactory f : module.getOperationFactories()) {
			System.out.println("operation factory " + f.getOperationName() + ": " + f.getOperationMetaData(context));
			factory = f.getOperationName().equals(args[1]) ? f : factory;
		}
		if (factory == null) {
			throw new IllegalArgumentException("no operation " + args[1]);
		}

		try {
			// 2. resources: resource.<NAME>=<resource type>, resource.<NAME>.<KEY>=value
			for (String key : new TreeSet<>(settings.stringPropertyNames())) {
				if (key.startsWith("resource.") && key.indexOf('.', 9) < 0) {
					createResource(module, key.substring(9), settings, resources, resourceContext);
				}
			}

			// 3. the configuration and the screen
			OperationConfiguration conf = new OperationConfiguration();
			Map<String, List<String[]>> tables = new TreeMap<>();
			for (String key : settings.stringPropertyNames()) {
				Matcher m = CELL.matcher(key);
				if (key.startsWith("resource.") || key.startsWith("host.")) {
					continue;
				} else if (m.matches()) {
					List<String[]> rows = tables.computeIfAbsent(m.group(1), k -> new ArrayList<>());
					int row = Integer.parseInt(m.group(2)), col = Integer.parseInt(m.group(3));
					while (rows.size() <= row) {
						rows.add(new String[0]);
					}
					if (rows.get(row).length <= col) {
						rows.set(row, Arrays.copyOf(rows.get(row), col + 1));
					}
					rows.get(row)[col] = settings.getProperty(key);
				} else {
					conf.setValue(key, settings.getProperty(key));
				}
			}
			tables.forEach((key, rows) -> conf.setTable(key, rows.toArray(new String[0][])));
			OperationConfigurator configurator = factory.createOperationConfigurator(conf, context);
			System.out.println("== screen of " + args[1]);
			Object group = null;
			for (ParameterObject p : configurator.getParameters()) {
				if (p.getGroup() != group) {
					group = p.getGroup();
					System.out.println("[" + group + "]");
				}
				System.out.println("\t" + p);
			}

			// 4. changes
			for (String[] set : sets) {
				List<String> changed = configurator.changeValue(set[0], set[1]);
				System.out.println("== set " + set[0] + "=" + set[1] + " -> shown again: " + changed);
				for (String name : changed) {
					System.out.println("\t" + configurator.getParameter(name));
				}
			}

			// 5. I/O
			OperationIO io = factory.createOperationIO(conf, context);
			System.out.println("== I/O");
			for (XMLInput in : io.getInputs()) {
				System.out.println("input " + in.getName() + " columns " + columns(in.getSchema()));
			}
			for (Object out : io.getOutputs()) {
				System.out.println("output " + out);
			}

			// 6. the run
			if (run != null) {
				Map<String, Object> input = new HashMap<>();
				for (XMLInput in : io.getInputs()) {
					input.put(in.getName(), table(Path.of(run), columns(in.getSchema())));
				}
				runOperation(factory.createOperation(conf, context), input);
			}
		} finally {
			for (Map.Entry<String, Resource> r : resources.entrySet()) {
				r.getValue().cleanup();
				System.out.println("resource " + r.getKey() + " cleaned up");
			}
		}
	}

	private static void createResource(AdapterModuleComponent module, String name, Properties settings,
			Map<String, Resource> resources, ResourceContext context) throws Exception {
		String type = settings.getProperty("resource." + name);
		for (ResourceFactory f : module.getResourceFactories()) {
			if (f.getResourceName().equals(type)) {
				ResourceConfiguration conf = new ResourceConfiguration();
				for (String key : settings.stringPropertyNames()) {
					if (key.startsWith("resource." + name + ".")) {
						conf.setValue(key.substring(name.length() + 10), settings.getProperty(key));
					}
				}
				System.out.println("== screen of resource " + name + " (" + type + ")");
				for (ParameterObject p : f.createResourceConfigurator(conf, context).getParameters()) {
					System.out.println("\t" + p);
				}
				Resource resource = f.createResource(conf, context);
				resource.setup();
				resources.put(name, resource);
				System.out.println("resource " + name + " (" + type + ") set up");
				return;
			}
		}
		throw new IllegalArgumentException("no resource factory named " + type);
	}

	private static void runOperation(Operation operation, Map<String, Object> input) throws Exception {
		TransactionResource tx = operation instanceof Transactional t ? t.initTransactionResource() : null;
		System.out.println("== run");
		try {
			if (tx != null) {
				tx.begin();
			}
			Map<?, ?> result = operation.execute(input);
			if (tx != null) {
				tx.commit();
			}
			System.out.println("result " + new TreeMap<>(result));
		} catch (Exception e) {
			if (tx != null) {
				tx.rollback();
			}
			if (!(e instanceof OperationException oe)) {
				throw e;
			}
			System.out.println("OperationException " + new TreeMap<>(oe.getResult()));
		} finally {
			operation.destroy();
		}
	}

	/** The schema's columns: name and type. */
	private static Map<String, Integer> columns(String schema) {
		Map<String, Integer> columns = new java.util.LinkedHashMap<>();
		Matcher m = COLUMN.matcher(schema == null ? "" : schema);
		while (m.find()) {
			String name = m.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&");
			columns.put(name, Integer.valueOf(m.group(2)));
		}
		return columns;
	}

	/** The input table: one Row per CSV line after the header, one Column per schema column (found by header name, else by position). */
	private static List<Row> table(Path csv, Map<String, Integer> columns) throws Exception {
		List<String> lines = Files.readAllLines(csv, StandardCharsets.UTF_8);
		List<String> header = Arrays.asList(lines.get(0).split(",", -1));
		List<Row> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			if (line.isEmpty()) {
				continue;
			}
			String[] cells = line.split(",", -1);
			List<Column> row = new ArrayList<>();
			int position = 0;
			for (Map.Entry<String, Integer> c : columns.entrySet()) {
				int i = header.indexOf(c.getKey()) >= 0 ? header.indexOf(c.getKey()) : position;
				row.add(new Column(c.getValue(), i < cells.length ? cells[i] : null));
				position++;
			}
			rows.add(new Row(row));
		}
		return rows;
	}
}
