/*
 * Stand-in for the IDE host's Java compiler driver: it reads the document's file, parses it with
 * JavaParser and builds the element tree, creating every node through createBuilder(). Every
 * parsed element has status 2.
 */
package workshop9.sourceeditor.compiler;

import com.bea.wlw.lang.JavaConstants;
import com.bea.wlw.lang.StructureCode;
import com.github.javaparser.ParseProblemException;
import com.github.javaparser.Position;
import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.comments.Comment;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.MemberValuePair;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import workshop9.document.IDocumentElement;
import workshop9.filesystem.FileSvc;
import workshop9.lang.java.element.JavaElement;
import workshop9.sourceeditor.ISourceDocument;
import workshop9.upgrade.transitional.MessageSvc;
import workshop9.util.Range;

public class JavaCompilerDriver implements ICompilerDriver {
	private static final Pattern COMMENT_STAR = Pattern.compile("(?m)^([ \t]*)\\*");
	private static final Pattern TAG = Pattern.compile("(?m)^[ \t]*@(\\S+)");
	private static final Pattern ATTRIBUTE = Pattern.compile("([\\w.:-]+)\\s*=\\s*(?:\"([^\"]*)\"|(\\S+))");

	private final ISourceDocument m_document;
	private IDocumentElement m_root = null;
	private ILanguageBuilder m_builder = null;
	private final List<Integer> m_lineStarts = new ArrayList<Integer>();

	public JavaCompilerDriver(ISourceDocument document) {
		m_document = document;
	}

	public ILanguageBuilder createBuilder() {
		return new JavaBuilder();
	}

	/** Null when the file can't be read or parsed. */
	public synchronized IDocumentElement getRootElement() {
		if (m_root == null) {
			FileSvc.I fs = FileSvc.get();
			try (Reader reader = fs.getReader(fs.getIFile(m_document.getURI()))) {
				StringWriter text = new StringWriter();
				reader.transferTo(text);
				m_root = parse(text.toString());
			} catch (IOException | ParseProblemException e) {
				MessageSvc.get().logException(e);
			}
		}
		return m_root;
	}

	private IDocumentElement parse(String text) {
		m_builder = createBuilder();
		m_lineStarts.clear();
		m_lineStarts.add(0);
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\n')
				m_lineStarts.add(i + 1);
		}
		CompilationUnit cu = StaticJavaParser.parse(text);
		JavaElement unit = node(JavaConstants.UNIT, cu, null);
		cu.getPackageDeclaration().ifPresent(p -> unit.addChild(node(JavaConstants.PACKAGE, p, p.getNameAsString())));
		for (ImportDeclaration i : cu.getImports())
			unit.addChild(node(JavaConstants.IMPORT, i, i.getNameAsString()));
		for (TypeDeclaration<?> type : cu.getTypes()) {
			if (type.isClassOrInterfaceDeclaration())
				unit.addChild(type(type.asClassOrInterfaceDeclaration()));
		}
		unit.setStatus(2);
		return (IDocumentElement) unit;
	}

	private JavaElement node(StructureCode code, Object cookie, String name) {
		JavaElement result = (JavaElement) m_builder.createNode(code, cookie);
		result.setName(name);
		return result;
	}

	/** A class, method or constructor with its javadoc comment and its annotations. */
	private JavaElement declaration(StructureCode code, BodyDeclaration<?> declaration, String name) {
		JavaElement result = node(code, declaration, name);
		declaration.getComment().filter(Comment::isJavadocComment).ifPresent(c -> result.addChild(comment(c)));
		for (AnnotationExpr a : declaration.getAnnotations())
			result.addChild(annotation(a));
		return result;
	}

	private JavaElement type(ClassOrInterfaceDeclaration type) {
		JavaElement result = declaration(JavaConstants.CLASS, type, type.getNameAsString());
		for (BodyDeclaration<?> member : type.getMembers()) {
			if (member.isFieldDeclaration()) {
				for (VariableDeclarator v : member.asFieldDeclaration().getVariables())
					result.addChild(node(JavaConstants.VARIABLE, v, v.getNameAsString()));
			} else if (member.isConstructorDeclaration()) {
				result.addChild(declaration(JavaConstants.CONSTRUCTOR, member,
					member.asConstructorDeclaration().getNameAsString()));
			} else if (member.isMethodDeclaration()) {
				result.addChild(method(member.asMethodDeclaration()));
			}
		}
		return result;
	}

	private JavaElement method(MethodDeclaration method) {
		JavaElement result = declaration(JavaConstants.METHOD, method, method.getNameAsString());
		result.setProperty("abstract", method.isAbstract());
		result.setProperty("access", method.getAccessSpecifier().asString());
		for (Parameter p : method.getParameters()) {
			JavaElement argument = node(JavaConstants.ARGUMENT, p, p.getNameAsString());
			argument.setProperty("type", p.getType().asString());
			result.addChild(argument);
		}
		return result;
	}

	/** The javadoc tags, each with its name = value attributes and its range in the file. */
	private JavaElement comment(Comment comment) {
		JavaElement result = node(JavaConstants.COMMENT, comment, null);
		Position begin = comment.getBegin().get();
		int base = m_lineStarts.get(begin.line - 1) + begin.column - 1 + "/**".length();
		String text = COMMENT_STAR.matcher(comment.getContent()).replaceAll("$1 ");
		Matcher tag = TAG.matcher(text);
		boolean found = tag.find();
		while (found) {
			JavaElement docTag = node(JavaConstants.JAVADOC_TAG, comment, tag.group(1));
			int start = tag.start(1) - 1;
			int bodyStart = tag.end();
			found = tag.find();
			String body = text.substring(bodyStart, found ? tag.start() : text.length()).stripTrailing();
			docTag.setProperty("range", new Range(base + start, base + bodyStart + body.length()));
			Matcher attribute = ATTRIBUTE.matcher(body);
			while (attribute.find()) {
				JavaElement docAttribute = node(JavaConstants.JAVADOC_ATTRIBUTE, comment, attribute.group(1));
				docAttribute.setProperty("value", attribute.group(2) != null ? attribute.group(2) : attribute.group(3));
				docTag.addChild(docAttribute);
			}
			result.addChild(docTag);
		}
		return result;
	}

	/** An annotation; @X(v) has the one member "value". */
	private JavaElement annotation(AnnotationExpr annotation) {
		JavaElement result = node(JavaConstants.ANNOTATION, annotation, null);
		result.setProperty("type", annotation.getNameAsString());
		if (annotation.isSingleMemberAnnotationExpr()) {
			result.addChild(member("value", annotation.asSingleMemberAnnotationExpr().getMemberValue()));
		} else if (annotation.isNormalAnnotationExpr()) {
			for (MemberValuePair pair : annotation.asNormalAnnotationExpr().getPairs())
				result.addChild(member(pair.getNameAsString(), pair.getValue()));
		}
		return result;
	}

	/** A string literal gives its text, type "String"; anything else its source, type "EXPRESSION". */
	private JavaElement member(String name, Expression value) {
		JavaElement result;
		if (value.isArrayInitializerExpr()) {
			result = node(JavaConstants.ANNOTATION_ARRAY, value, name);
			for (Expression v : value.asArrayInitializerExpr().getValues())
				result.addChild(v.isAnnotationExpr() ? annotation(v.asAnnotationExpr()) : member(null, v));
		} else {
			result = node(JavaConstants.EXPRESSION, value, name);
			boolean string = value.isStringLiteralExpr();
			result.setProperty("value", string ? value.asStringLiteralExpr().asString() : value.toString());
			result.setProperty("expressionType", string ? "String" : "EXPRESSION");
		}
		result.setProperty("isArgument", true);
		return result;
	}
}
