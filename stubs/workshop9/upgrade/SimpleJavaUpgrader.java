/*
 * Stand-in for the IDE host's upgrade base: a map from javadoc tags to annotations, filled by
 * addToMap, and the host's upgrade call that turns a member's javadoc tags into annotations.
 */
package workshop9.upgrade;

import com.bea.workshop.upgrade81.IUpgrader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import workshop9.lang.java.JavaElementUtil;
import workshop9.lang.java.element.JavaAnnotationArrayMember;
import workshop9.lang.java.element.JavaAnnotationInstance;
import workshop9.lang.java.element.JavaComment;
import workshop9.lang.java.element.JavaDocAttribute;
import workshop9.lang.java.element.JavaDocTag;
import workshop9.lang.java.element.JavaMember;

public class SimpleJavaUpgrader {
	private static final String REQUIRE_PARENT_ARRAY = "JavadocAnnotationMapEntry.requireParentArray";
	private static final String STRING_PREFIX = "string:";

	/** One tag's mapping: the annotation type, its container type or null, and its attributes. */
	private static class MapEntry {
		String m_type;
		String m_containerType;
		Map<String, String> m_members = new LinkedHashMap<String, String>();
	}

	private final String m_name;
	private final Map<String, MapEntry> m_map = new HashMap<String, MapEntry>();

	public SimpleJavaUpgrader(String name) {
		m_name = name;
	}

	/**
	 * Optionally requireParentArray and the container type, then the javadoc tag name and the
	 * annotation type, then pairs of javadoc attribute name and "string:" or "typename:" member.
	 */
	protected void addToMap(String[] strings) {
		MapEntry entry = new MapEntry();
		int i = 0;
		if (REQUIRE_PARENT_ARRAY.equals(strings[0])) {
			entry.m_containerType = strings[1];
			i = 2;
		}
		String tagName = strings[i];
		entry.m_type = strings[i + 1];
		for (i += 2; i + 1 < strings.length; i += 2)
			entry.m_members.put(strings[i], strings[i + 1]);
		m_map.put(tagName, entry);
	}

	/** The host's call: the annotations for the javadoc tags of the member's comments. */
	public JavaAnnotationInstance[] upgrade(IUpgrader.IUpgradeContext context, JavaMember member) {
		List<JavaDocTag> tags = new ArrayList<JavaDocTag>();
		for (JavaComment comment : member.getChildrenByClass(JavaComment.class))
			tags.addAll(comment.getChildrenByClass(JavaDocTag.class));
		return getAnnotationsFromMap(context, member, m_map, tags.toArray(new JavaDocTag[tags.size()]));
	}

	protected JavaAnnotationInstance[] getAnnotationsFromMap(IUpgrader.IUpgradeContext context, JavaMember member,
			Map annotationMap, JavaDocTag[] tags) {
		ArrayList<JavaAnnotationInstance> annos = new ArrayList<JavaAnnotationInstance>();
		Map<String, JavaAnnotationArrayMember> arrays = new HashMap<String, JavaAnnotationArrayMember>();
		for (JavaDocTag tag : tags) {
			MapEntry entry = (MapEntry) annotationMap.get(tag.getName());
			if (entry == null)
				continue;
			JavaAnnotationInstance anno = new JavaAnnotationInstance(null);
			anno.setType(entry.m_type);
			for (JavaDocAttribute attribute : tag.getChildrenByClass(JavaDocAttribute.class)) {
				String annoMember = entry.m_members.get(attribute.getName());
				if (annoMember == null)
					continue;
				String value = getOverrideAnnotationMemberExpression(tag.getName(), attribute.getName(),
					attribute.getValue());
				anno.addChild(JavaElementUtil.createSimpleJavaExpression(
					annoMember.substring(annoMember.indexOf(':') + 1),
					value != null ? value : attribute.getValue(),
					annoMember.startsWith(STRING_PREFIX) ? "String" : "EXPRESSION"));
			}
			if (entry.m_containerType == null) {
				addAnnotation(context, member, anno, annos);
				continue;
			}
			JavaAnnotationArrayMember array = arrays.get(entry.m_containerType);
			if (array == null) {
				JavaAnnotationInstance container = new JavaAnnotationInstance(null);
				container.setType(entry.m_containerType);
				array = new JavaAnnotationArrayMember(null);
				array.setIsArgument(true);
				container.addChild(array);
				arrays.put(entry.m_containerType, array);
				addAnnotation(context, member, container, annos);
			}
			anno.setIsArgument(true);
			array.addChild(anno);
		}
		return annos.toArray(new JavaAnnotationInstance[annos.size()]);
	}

	/** The member expression for a javadoc attribute's value, or null to keep the value as written. */
	protected String getOverrideAnnotationMemberExpression(String tagName, String attrName, String attrValue) {
		return null;
	}

	protected void addAnnotation(IUpgrader.IUpgradeContext context, JavaMember member, JavaAnnotationInstance anno,
			ArrayList<JavaAnnotationInstance> annos) {
		annos.add(anno);
	}
}
